/*
 * Finds the list view and the title bar in an AllFocusFm layout and stores them in its listView
 * and titleBar fields. unbind sets both to null. This binder attaches no click handlers.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus.child;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class AllFocusFm$$ViewBinder<T extends AllFocusFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titleBar = null;
  }
}
