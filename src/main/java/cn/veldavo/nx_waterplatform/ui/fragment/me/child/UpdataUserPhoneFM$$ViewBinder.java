/*
 * Wires the four widgets of the mobile-number or name edit screen into the matching fields of an
 * UpdataUserPhoneFM, and clears those fields again on unbind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class UpdataUserPhoneFM$$ViewBinder<T extends UpdataUserPhoneFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the given field description instead of
    // leaving a null field; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.nameEdit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.nameEdit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.phoneText, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phoneText, "field 'phoneText'");
  }

  @Override
  public void unbind(T target) {
    // The fragment triggers this through ButterKnife.unbind when its view is destroyed, and it
    // leaves all four view fields null.
    target.titlebar = null;
    target.phoneEdit = null;
    target.nameEdit = null;
    target.phoneText = null;
  }
}
