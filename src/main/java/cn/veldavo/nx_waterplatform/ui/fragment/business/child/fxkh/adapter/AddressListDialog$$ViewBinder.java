/*
 * Binds the contact dialog's eight views to its fields and nulls them on unbind. All ids are
 * required, so a layout missing any of them fails at bind time. closeBtn, sendMessage and
 * sendPhone stay plain Views, while the image and text views are cast to their field types.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class AddressListDialog$$ViewBinder<T extends AddressListDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the dialog itself, passed by ButterKnife.bind(this). The finder searches the
   * dialog's content, which is why binding must come after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.headImageView, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.closeBtn, "field 'closeBtn'");
    target.closeBtn = view;
    view = finder.findRequiredView(source, R.id.addressDialogPhone, "field 'addressDialogPhone'");
    target.addressDialogPhone = finder.castView(view, R.id.addressDialogPhone, "field 'addressDialogPhone'");
    view = finder.findRequiredView(source, R.id.addressDialogPosition, "field 'addressDialogPosition'");
    target.addressDialogPosition = finder.castView(view, R.id.addressDialogPosition, "field 'addressDialogPosition'");
    view = finder.findRequiredView(source, R.id.addressDialogCompany, "field 'addressDialogCompany'");
    target.addressDialogCompany = finder.castView(view, R.id.addressDialogCompany, "field 'addressDialogCompany'");
    view = finder.findRequiredView(source, R.id.sendMessage, "field 'sendMessage'");
    target.sendMessage = view;
    view = finder.findRequiredView(source, R.id.sendPhone, "field 'sendPhone'");
    target.sendPhone = view;
    view = finder.findRequiredView(source, R.id.addressDialogName, "field 'addressDialogName'");
    target.addressDialogName = finder.castView(view, R.id.addressDialogName, "field 'addressDialogName'");
  }

  /**
   * Nulls the eight fields; the listeners the dialog attached stay on their views.
   */
  @Override public void unbind(T target) {
    target.headImageView = null;
    target.closeBtn = null;
    target.addressDialogPhone = null;
    target.addressDialogPosition = null;
    target.addressDialogCompany = null;
    target.sendMessage = null;
    target.sendPhone = null;
    target.addressDialogName = null;
  }
}
