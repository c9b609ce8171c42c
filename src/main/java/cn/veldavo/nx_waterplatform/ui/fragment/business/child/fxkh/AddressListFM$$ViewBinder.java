/*
 * Connects the views of an AddressListFM's inflated layout to its package-visible fields and later
 * clears them. bind looks up each id through the ButterKnife finder, which requires the view to be
 * present, and casts it to the field's declared type. unbind sets the same seven fields back to
 * null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.HorizontalMenuView;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

public class AddressListFM$$ViewBinder<T extends AddressListFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the target field for the finder's error message when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.addressListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.addressListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.addressRefreshLayout, "field 'addressRefreshLayout'");
    target.addressRefreshLayout = finder.castView(view, R.id.addressRefreshLayout, "field 'addressRefreshLayout'");
    view = finder.findRequiredView(source, R.id.horizontalMenuView, "field 'horizontalMenuView'");
    target.horizontalMenuView = finder.castView(view, R.id.horizontalMenuView, "field 'horizontalMenuView'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.reservoir_et, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.warnListViewLayout, "field 'warnListViewLayout'");
    // warnListViewLayout is declared as a plain View, so it is stored without a cast.
    target.warnListViewLayout = view;
    view = finder.findRequiredView(source, R.id.warnListView, "field 'warnListView'");
    target.warnListView = finder.castView(view, R.id.warnListView, "field 'warnListView'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is nulled here, so the fragment stops referencing views from a
    // torn-down layout.
    target.titleBar = null;
    target.listView = null;
    target.addressRefreshLayout = null;
    target.horizontalMenuView = null;
    target.searchEditText = null;
    target.warnListViewLayout = null;
    target.warnListView = null;
  }
}
