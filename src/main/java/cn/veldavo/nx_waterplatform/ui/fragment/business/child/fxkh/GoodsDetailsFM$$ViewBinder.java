/*
 * Connects GoodsDetailsFM's title bar, table and search box to the views with ids titlebar,
 * goodsDetailsTableView and reservoir_et, casting each view to its field type. unbind nulls those
 * three fields again.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

public class GoodsDetailsFM$$ViewBinder<T extends GoodsDetailsFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.goodsDetailsTableView, "field 'tableView'");
    target.tableView = finder.castView(view, R.id.goodsDetailsTableView, "field 'tableView'");
    // The search box comes from id reservoir_et, the same id that GoodsFM binds for its own search
    // box.
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.reservoir_et, "field 'searchEditText'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tableView = null;
    target.searchEditText = null;
  }
}
