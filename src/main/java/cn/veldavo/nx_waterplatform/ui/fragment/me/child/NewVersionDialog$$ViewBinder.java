/*
 * Binds the dialog's leftButton and rightButton views to updataBtn and cancelBtn, and nulls both
 * in unbind. Both are kept as plain View fields, so no cast is needed.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class NewVersionDialog$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.me.child.NewVersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'updataBtn'");
    target.updataBtn = view;
    view = finder.findRequiredView(source, R.id.rightButton, "field 'cancelBtn'");
    target.cancelBtn = view;
  }

  @Override
  public void unbind(T target) {
    target.updataBtn = null;
    target.cancelBtn = null;
  }
}
