/*
 * Fills ReservoirWaterFM's fourteen view fields from views found by resource id in the source, and
 * nulls them on unbind. Five of those views, reservoirSx, startTime, endTime, cancelDrawer and
 * submitDrawer, also get a click listener that passes the clicked view to target.oncliscks, so
 * that one method must tell them apart by view id. Every lookup is required, so the inflated
 * layout has to contain all fourteen ids.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import cn.veldavo.nx_waterplatform.R;

public class ReservoirWaterFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.ReservoirWaterFM> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it and call back into it on each
   * click.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
    // The description names both the field and oncliscks, so a missing view reports that the click
    // binding failed as well.
    view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'reservoirSx' and method 'oncliscks'");
    target.reservoirSx = finder.castView(view, R.id.reservoir_sx, "field 'reservoirSx'");
    // DebouncingOnClickListener lets one click through and drops further clicks until its posted
    // reset runs, so a quick double tap reaches oncliscks once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flowtagly_top, "field 'flowtaglyTop'");
    target.flowtaglyTop = finder.castView(view, R.id.flowtagly_top, "field 'flowtaglyTop'");
    view = finder.findRequiredView(source, R.id.flowtagly, "field 'flowtagly'");
    target.flowtagly = finder.castView(view, R.id.flowtagly, "field 'flowtagly'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'oncliscks'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'oncliscks'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cfm_rg, "field 'cfmRg'");
    target.cfmRg = finder.castView(view, R.id.cfm_rg, "field 'cfmRg'");
    view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancelDrawer' and method 'oncliscks'");
    target.cancelDrawer = finder.castView(view, R.id.cancel_drawer, "field 'cancelDrawer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submitDrawer' and method 'oncliscks'");
    target.submitDrawer = finder.castView(view, R.id.submit_drawer, "field 'submitDrawer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'reservoirEt'");
    target.reservoirEt = finder.castView(view, R.id.reservoir_et, "field 'reservoirEt'");
    // The table field is bound to vht_table, so the layout must use that id.
    view = finder.findRequiredView(source, R.id.vht_table, "field 'vhTableView'");
    target.vhTableView = finder.castView(view, R.id.vht_table, "field 'vhTableView'");
  }

  /**
   * Sets all fourteen fields to null so the fragment releases the views; the click listeners set
   * in bind are not touched.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.drawerlayout = null;
    target.reservoirSx = null;
    target.flowtaglyTop = null;
    target.flowtagly = null;
    target.startTime = null;
    target.endTime = null;
    target.cfmRg = null;
    target.cancelDrawer = null;
    target.submitDrawer = null;
    target.timeText = null;
    target.timeLayout = null;
    target.reservoirEt = null;
    target.vhTableView = null;
  }
}
