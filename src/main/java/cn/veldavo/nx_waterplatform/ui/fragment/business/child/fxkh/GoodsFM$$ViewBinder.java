/*
 * Connects GoodsFM's title bar, search box, level radio group and table to the views with ids
 * titlebar, reservoir_et, personRadioGroup and vhTableView. Each view is cast to its field type.
 * unbind nulls all four fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableTableView;

public class GoodsFM$$ViewBinder<T extends GoodsFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'goodsSearch'");
    target.goodsSearch = finder.castView(view, R.id.reservoir_et, "field 'goodsSearch'");
    view = finder.findRequiredView(source, R.id.personRadioGroup, "field 'personRadioGroup'");
    target.personRadioGroup = finder.castView(view, R.id.personRadioGroup, "field 'personRadioGroup'");
    // The table uses VHLiableTableView, the type that GoodsFM registers its first-column click and
    // refresh listeners on.
    view = finder.findRequiredView(source, R.id.vhTableView, "field 'vhTableView'");
    target.vhTableView = finder.castView(view, R.id.vhTableView, "field 'vhTableView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.goodsSearch = null;
    target.personRadioGroup = null;
    target.vhTableView = null;
  }
}
