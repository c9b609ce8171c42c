/*
 * Finds the vhTable and title views in the given source by id, casts them and stores them in the
 * fragment's fields of the same names, failing with the quoted field name if one is missing.
 * unbind sets both fields back to null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.veldavo.nx_waterplatform.R;

public class WaterPersonLiableFragment$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.WaterPersonLiableFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vhTable, "field 'vhTable'");
    target.vhTable = finder.castView(view, R.id.vhTable, "field 'vhTable'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.vhTable = null;
    target.title = null;
  }
}
