/*
 * Fills RemoteDiagnoseFM's nine view fields from views found by resource id in the given source,
 * and sets them back to null on unbind. Each lookup is required, so bind has to run after the
 * layout containing every id has been inflated.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import cn.veldavo.nx_waterplatform.R;

public class RemoteDiagnoseFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.RemoteDiagnoseFM> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.vhTable, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.vhTable, "field 'tableView'");
    view = finder.findRequiredView(source, R.id.cfm_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.cfm_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerlayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.flowtagly, "field 'flowtagly'");
    target.flowtagly = finder.castView(view, R.id.flowtagly, "field 'flowtagly'");
    view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'reservoirSx'");
    target.reservoirSx = finder.castView(view, R.id.reservoir_sx, "field 'reservoirSx'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'reservoirEt'");
    target.reservoirEt = finder.castView(view, R.id.reservoir_et, "field 'reservoirEt'");
    view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancelDrawer'");
    target.cancelDrawer = finder.castView(view, R.id.cancel_drawer, "field 'cancelDrawer'");
    view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submitDrawer'");
    target.submitDrawer = finder.castView(view, R.id.submit_drawer, "field 'submitDrawer'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tableView = null;
    target.radioGroup = null;
    target.drawerLayout = null;
    target.flowtagly = null;
    target.reservoirSx = null;
    target.reservoirEt = null;
    target.cancelDrawer = null;
    target.submitDrawer = null;
  }
}
