/*
 * Connects a WarnMessageFM's views to its annotated fields. bind looks up each required view by
 * its resource id and casts it to the field's declared type. unbind clears the same five fields,
 * so the fragment no longer holds views from its layout.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WarnMessageFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WarnMessageFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.goodsRadio, "field 'goodsRadio'");
    target.goodsRadio = finder.castView(view, R.id.goodsRadio, "field 'goodsRadio'");
    view = finder.findRequiredView(source, R.id.vhTable, "field 'vhTable'");
    target.vhTable = finder.castView(view, R.id.vhTable, "field 'vhTable'");
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'reservoir_et'");
    target.reservoir_et = finder.castView(view, R.id.reservoir_et, "field 'reservoir_et'");
    view = finder.findRequiredView(source, R.id.isNullTextView, "field 'isNullTextView'");
    // isNullTextView is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.isNullTextView = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.goodsRadio = null;
    target.vhTable = null;
    target.reservoir_et = null;
    target.isNullTextView = null;
  }
}
