/*
 * Connects a PlanFM's fields to the views of its layout by resource id, and clears those fields
 * again. bind looks up each id in source through the Finder and casts the view when the field type
 * is narrower than View. unbind sets the same ten fields back to null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

public class PlanFM$$ViewBinder<T extends PlanFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView is the ButterKnife lookup that fails with the given field description when
    // the id is missing. Binding therefore stops at the first id the layout lacks, and later
    // fields stay unset.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.pullListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.planRadio, "field 'planRadio'");
    target.planRadio = finder.castView(view, R.id.planRadio, "field 'planRadio'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'searchBtn'");
    // searchBtn, submit_drawer and cancel_drawer are declared as plain View in PlanFM, so they are
    // assigned without a cast.
    target.searchBtn = view;
    view = finder.findRequiredView(source, R.id.flowtagly_top, "field 'flowtagly_top'");
    target.flowtagly_top = finder.castView(view, R.id.flowtagly_top, "field 'flowtagly_top'");
    view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submit_drawer'");
    target.submit_drawer = view;
    view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancel_drawer'");
    target.cancel_drawer = view;
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.reservoir_et, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.planRefreshLayout, "field 'planRefreshLayout'");
    target.planRefreshLayout = finder.castView(view, R.id.planRefreshLayout, "field 'planRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // PlanFM reaches this method through ButterKnife.unbind in onDestroyView. After that, none of
    // these fields may be used until bind runs again on a new view.
    target.titleBar = null;
    target.listView = null;
    target.planRadio = null;
    target.drawerLayout = null;
    target.searchBtn = null;
    target.flowtagly_top = null;
    target.submit_drawer = null;
    target.cancel_drawer = null;
    target.searchEdit = null;
    target.planRefreshLayout = null;
  }
}
