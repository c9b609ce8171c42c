/*
 * Looks up each required view of CharacterFM's layout by id and stores it in the matching field on
 * the fragment, casting wherever the field's type is narrower than View. unbind later nulls the
 * same twelve fields. ButterKnife.bind calls bind during view creation, and ButterKnife.unbind
 * calls unbind when the view is torn down, so the fields are valid only between those two calls.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class CharacterFM$$ViewBinder<T extends CharacterFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when source has no view with this
    // id, so a layout that lacks any of these ids stops binding at that point. castView then
    // narrows the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.characterTableView, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.characterTableView, "field 'tableView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.reservoir_et, "field 'searchEditText'");
    // searchBtn, cancelDrawer, submitDrawer and characterGradeText are declared as plain View, so
    // the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'searchBtn'");
    target.searchBtn = view;
    view = finder.findRequiredView(source, R.id.flowLayoutTop, "field 'flowLayoutTop'");
    target.flowLayoutTop = finder.castView(view, R.id.flowLayoutTop, "field 'flowLayoutTop'");
    view = finder.findRequiredView(source, R.id.flowLayoutCenter, "field 'flowLayoutCenter'");
    target.flowLayoutCenter = finder.castView(view, R.id.flowLayoutCenter, "field 'flowLayoutCenter'");
    view = finder.findRequiredView(source, R.id.flowLayoutBottom, "field 'flowLayoutBottom'");
    target.flowLayoutBottom = finder.castView(view, R.id.flowLayoutBottom, "field 'flowLayoutBottom'");
    view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancelDrawer'");
    target.cancelDrawer = view;
    view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submitDrawer'");
    target.submitDrawer = view;
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
    view = finder.findRequiredView(source, R.id.characterGradeText, "field 'characterGradeText'");
    target.characterGradeText = view;
    view = finder.findRequiredView(source, R.id.characterScrollView, "field 'characterScrollView'");
    target.characterScrollView = finder.castView(view, R.id.characterScrollView, "field 'characterScrollView'");
  }

  /**
   * Clears every field that bind set, so the fragment stops holding its destroyed view hierarchy.
   * The fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.tableView = null;
    target.titleBar = null;
    target.searchEditText = null;
    target.searchBtn = null;
    target.flowLayoutTop = null;
    target.flowLayoutCenter = null;
    target.flowLayoutBottom = null;
    target.cancelDrawer = null;
    target.submitDrawer = null;
    target.drawerlayout = null;
    target.characterGradeText = null;
    target.characterScrollView = null;
  }
}
