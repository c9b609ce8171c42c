/*
 * Binds the two views XJRiverFM reads, a title bar and a table, from the inflated layout into the
 * fragment's fields. It clears them again on unbind, so the fragment keeps no references to views
 * after its view is destroyed.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class XJRiverFM$$ViewBinder<T extends XJRiverFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.vhTableView, "field 'vhTableView'");
    target.vhTableView = finder.castView(view, R.id.vhTableView, "field 'vhTableView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.vhTableView = null;
  }
}
