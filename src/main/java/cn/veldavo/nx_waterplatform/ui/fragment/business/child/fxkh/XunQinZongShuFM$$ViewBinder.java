/*
 * Wires the fragment's views and its click handler from the inflated layout into the target's
 * fields, and clears those fields on unbind. bind looks up each id with findRequiredView, casts
 * the view where the field has a narrower type, and sends clicks on three ids to one method.
 * unbind is meant to follow bind and only nulls fields, so the listeners stay on their views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class XunQinZongShuFM$$ViewBinder<T extends XunQinZongShuFM> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches for ids. Every lookup here is required, so an id absent
   * from that layout makes binding fail at once. The quoted string names the field or method in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.selectImage, "field 'selectImage'");
    // No cast here: selectImage, and likewise selectDateLayout and searchView, are assigned the
    // plain View, so those fields must be declared as View.
    target.selectImage = view;
    view = finder.findRequiredView(source, R.id.selectDateLayout, "field 'selectDateLayout'");
    target.selectDateLayout = view;
    view = finder.findRequiredView(source, R.id.yuQinTableView, "field 'yuQinTableView'");
    // castView checks the found view against the field's declared type. A layout that uses a
    // different widget class for this id fails here rather than at first use.
    target.yuQinTableView = finder.castView(view, R.id.yuQinTableView, "field 'yuQinTableView'");
    view = finder.findRequiredView(source, R.id.shuiKuTableView, "field 'shuiKuTableView'");
    target.shuiKuTableView = finder.castView(view, R.id.shuiKuTableView, "field 'shuiKuTableView'");
    view = finder.findRequiredView(source, R.id.heDaoTableView, "field 'heDaoTableView'");
    target.heDaoTableView = finder.castView(view, R.id.heDaoTableView, "field 'heDaoTableView'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = view;
    view = finder.findRequiredView(source, R.id.yuQinTextView, "field 'yuQinTextView'");
    target.yuQinTextView = finder.castView(view, R.id.yuQinTextView, "field 'yuQinTextView'");
    view = finder.findRequiredView(source, R.id.heDaoTextView, "field 'heDaoTextView'");
    target.heDaoTextView = finder.castView(view, R.id.heDaoTextView, "field 'heDaoTextView'");
    view = finder.findRequiredView(source, R.id.shuiKuTextView, "field 'shuiKuTextView'");
    target.shuiKuTextView = finder.castView(view, R.id.shuiKuTextView, "field 'shuiKuTextView'");
    view = finder.findRequiredView(source, R.id.startTime1, "field 'startTime1'");
    target.startTime1 = finder.castView(view, R.id.startTime1, "field 'startTime1'");
    view = finder.findRequiredView(source, R.id.endTime1, "field 'endTime1'");
    target.endTime1 = finder.castView(view, R.id.endTime1, "field 'endTime1'");
    view = finder.findRequiredView(source, R.id.reservoirWater, "method 'clicks'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches clicks once. All three ids call the same clicks method, which
    // must tell them apart by the View it receives.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.runwayWater, "method 'clicks'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rainTitle, "method 'clicks'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clicks(p0);
      }
    });
  }

  /**
   * Only the fourteen fields are nulled. The three click listeners set in bind stay on their views
   * and keep a reference to the target until those views are released.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.selectImage = null;
    target.selectDateLayout = null;
    target.yuQinTableView = null;
    target.shuiKuTableView = null;
    target.heDaoTableView = null;
    target.startTime = null;
    target.endTime = null;
    target.searchView = null;
    target.yuQinTextView = null;
    target.heDaoTextView = null;
    target.shuiKuTextView = null;
    target.startTime1 = null;
    target.endTime1 = null;
  }
}
