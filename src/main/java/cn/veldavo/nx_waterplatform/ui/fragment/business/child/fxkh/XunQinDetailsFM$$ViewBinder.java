/*
 * Binds the table, title bar and time label of XunQinDetailsFM by resource id, and fails if any of
 * these required views is missing from the layout. unbind sets all three fields back to null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class XunQinDetailsFM$$ViewBinder<T extends XunQinDetailsFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rainTableView, "field 'rainTableView'");
    target.rainTableView = finder.castView(view, R.id.rainTableView, "field 'rainTableView'");
    // The titleBar field is bound from the lowercase titlebar id, so the layout must define that
    // exact id.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rainTime, "field 'rainTime'");
    target.rainTime = finder.castView(view, R.id.rainTime, "field 'rainTime'");
  }

  @Override
  public void unbind(T target) {
    target.rainTableView = null;
    target.titleBar = null;
    target.rainTime = null;
  }
}
