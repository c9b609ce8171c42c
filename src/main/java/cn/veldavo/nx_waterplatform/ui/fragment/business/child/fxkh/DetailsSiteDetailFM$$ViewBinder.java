/*
 * Binds the fragment's title bar and table view fields to views found in the inflated layout, and
 * nulls both fields on unbind. Both lookups are required, so a layout lacking either id fails
 * binding instead of leaving a null field.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class DetailsSiteDetailFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.DetailsSiteDetailFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.vht_table, "field 'vhTableView'");
    target.vhTableView = finder.castView(view, R.id.vht_table, "field 'vhTableView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.titlebar = null;
    target.vhTableView = null;
  }
}
