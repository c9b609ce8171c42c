package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import cn.veldavo.nx_waterplatform.R;

public class ReservoirWaterFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.ReservoirWaterFM> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'dll'");
    target.dll = finder.castView(view, R.id.drawerlayout, "field 'dll'");
    view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'imageSx' and method 'oncliscks'");
    target.imageSx = finder.castView(view, R.id.reservoir_sx, "field 'imageSx'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.flowtagly_top, "field 'flowtagLyTop'");
    target.flowtagLyTop = finder.castView(view, R.id.flowtagly_top, "field 'flowtagLyTop'");
    view = finder.findRequiredView(source, R.id.flowtagly, "field 'flowTagLy'");
    target.flowTagLy = finder.castView(view, R.id.flowtagly, "field 'flowTagLy'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'stTime' and method 'oncliscks'");
    target.stTime = finder.castView(view, R.id.start_time, "field 'stTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.end_time, "field 'enTime' and method 'oncliscks'");
    target.enTime = finder.castView(view, R.id.end_time, "field 'enTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cfm_rg, "field 'crg'");
    target.crg = finder.castView(view, R.id.cfm_rg, "field 'crg'");
    view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cnDrawer' and method 'oncliscks'");
    target.cnDrawer = finder.castView(view, R.id.cancel_drawer, "field 'cnDrawer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.oncliscks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_drawer, "field 'stDrawer' and method 'oncliscks'");
    target.stDrawer = finder.castView(view, R.id.submit_drawer, "field 'stDrawer'");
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
    view = finder.findRequiredView(source, R.id.vht_table, "field 'vhTableView'");
    target.vhTableView = finder.castView(view, R.id.vht_table, "field 'vhTableView'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.dll = null;
    target.imageSx = null;
    target.flowtagLyTop = null;
    target.flowTagLy = null;
    target.stTime = null;
    target.enTime = null;
    target.crg = null;
    target.cnDrawer = null;
    target.stDrawer = null;
    target.timeText = null;
    target.timeLayout = null;
    target.reservoirEt = null;
    target.vhTableView = null;
  }
}
