/*
 * Connects each view field of WarnBroadcastFM to its view in the inflated layout, and clears those
 * fields again. bind looks up each id with findRequiredView, passing a description that names the
 * target field. It then casts the view to the field's type with castView. unbind sets the same ten
 * fields back to null, so the fragment keeps no view references after its views are torn down.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WarnBroadcastFM$$ViewBinder<T extends WarnBroadcastFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    // The table view is cast to VHTableCheckBoxView, the type WarnBroadcastFM declares for the
    // field.
    view = finder.findRequiredView(source, R.id.checkTableView, "field 'checkTableView'");
    target.checkTableView = finder.castView(view, R.id.checkTableView, "field 'checkTableView'");
    view = finder.findRequiredView(source, R.id.fxkLayout, "field 'fxkLayout'");
    // fxkLayout is declared as a plain View, so the found view is assigned without a cast;
    // warnListViewLayout below works the same way.
    target.fxkLayout = view;
    view = finder.findRequiredView(source, R.id.sureBtn, "field 'sureBtn'");
    target.sureBtn = finder.castView(view, R.id.sureBtn, "field 'sureBtn'");
    view = finder.findRequiredView(source, R.id.centerBtn, "field 'centerBtn'");
    target.centerBtn = finder.castView(view, R.id.centerBtn, "field 'centerBtn'");
    view = finder.findRequiredView(source, R.id.fxTextView, "field 'fxTextView'");
    target.fxTextView = finder.castView(view, R.id.fxTextView, "field 'fxTextView'");
    view = finder.findRequiredView(source, R.id.horizontalMenuView, "field 'horizontalMenuView'");
    target.horizontalMenuView = finder.castView(view, R.id.horizontalMenuView, "field 'horizontalMenuView'");
    view = finder.findRequiredView(source, R.id.warnListView, "field 'warnListView'");
    target.warnListView = finder.castView(view, R.id.warnListView, "field 'warnListView'");
    view = finder.findRequiredView(source, R.id.warnListViewLayout, "field 'warnListViewLayout'");
    target.warnListViewLayout = view;
    // The layout id is reservoir_et, but the field is searchEditText, and the description string
    // names the field rather than the id.
    view = finder.findRequiredView(source, R.id.reservoir_et, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.reservoir_et, "field 'searchEditText'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind.
    target.titleBar = null;
    target.checkTableView = null;
    target.fxkLayout = null;
    target.sureBtn = null;
    target.centerBtn = null;
    target.fxTextView = null;
    target.horizontalMenuView = null;
    target.warnListView = null;
    target.warnListViewLayout = null;
    target.searchEditText = null;
  }
}
