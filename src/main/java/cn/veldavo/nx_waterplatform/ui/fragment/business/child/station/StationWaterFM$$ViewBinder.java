/*
 * Wires a StationWaterFM's annotated fields to the views in an inflated layout, then clears them
 * again. bind looks up each required view by its resource id in source, casts it to the field's
 * type and stores it on the target. The six row layouts also get a click listener that passes the
 * clicked view to the target's clicks method, which then switches on the view id. unbind nulls the
 * same seven fields, so the fragment keeps no views after its view is gone.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class StationWaterFM$$ViewBinder<T extends StationWaterFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming this description when the id is missing from
    // source, so a layout that lacks any of these ids fails at that view.
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.waterMessage, "field 'waterMessage' and method 'clicks'");
    target.waterMessage = (RelativeLayout) finder.castView(view, R.id.waterMessage, "field 'waterMessage'");
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a quick
    // double tap does not push the same child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.waterPlan, "field 'waterPlan' and method 'clicks'");
    target.waterPlan = (RelativeLayout) finder.castView(view, R.id.waterPlan, "field 'waterPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.waterRecord, "field 'waterRecord' and method 'clicks'");
    target.waterRecord = (RelativeLayout) finder.castView(view, R.id.waterRecord, "field 'waterRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.waterUpload, "field 'waterUpload' and method 'clicks'");
    target.waterUpload = (RelativeLayout) finder.castView(view, R.id.waterUpload, "field 'waterUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.waterContrail, "field 'waterContrail' and method 'clicks'");
    target.waterContrail = (RelativeLayout) finder.castView(view, R.id.waterContrail, "field 'waterContrail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.waterRemind, "field 'waterRemind' and method 'clicks'");
    target.waterRemind = (RelativeLayout) finder.castView(view, R.id.waterRemind, "field 'waterRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here.
    target.titleBar = null;
    target.waterMessage = null;
    target.waterPlan = null;
    target.waterRecord = null;
    target.waterUpload = null;
    target.waterContrail = null;
    target.waterRemind = null;
  }
}
