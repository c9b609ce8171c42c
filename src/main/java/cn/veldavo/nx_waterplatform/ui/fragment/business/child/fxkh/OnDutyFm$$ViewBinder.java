/*
 * Connects an OnDutyFm instance to its title bar and duty list. bind stores both views, failing if
 * either id is missing from the layout, and unbind nulls both fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class OnDutyFm$$ViewBinder<T extends OnDutyFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.dutyListView, "field 'dutyListView'");
    target.dutyListView = finder.castView(view, R.id.dutyListView, "field 'dutyListView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.dutyListView = null;
  }
}
