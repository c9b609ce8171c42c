/*
 * Binds CheckDetailAddFM's title bar, coordinate label, search trigger, distance input and table
 * to the views with matching ids in an inflated layout. searchView is stored as a plain View
 * without a cast, because the fragment only attaches a click listener to it. unbind nulls all five
 * fields, and the fragment calls it from onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class CheckDetailAddFM$$ViewBinder<T extends CheckDetailAddFM> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.latLongView, "field 'latLongView'");
    target.latLongView = (TextView) finder.castView(view, R.id.latLongView, "field 'latLongView'");
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (EditText) finder.castView(view, R.id.distance, "field 'distance'");
    // The layout id vht_table feeds the field tableView; the quoted name in the error message is
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.vht_table, "field 'tableView'");
    target.tableView = (VHTableView) finder.castView(view, R.id.vht_table, "field 'tableView'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.latLongView = null;
    target.searchView = null;
    target.distance = null;
    target.tableView = null;
  }
}
