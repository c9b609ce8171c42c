/*
 * Connects a LeiDaTuFM instance to the views of its inflated layout. bind looks up each view by
 * resource id and stores it in the target field of the same name. On five arrow and menu views it
 * also attaches click listeners that forward to the target's setonclicks or clicks methods. unbind
 * clears the ten stored fields. bind must run once the layout exists and before the fragment reads
 * these fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WheelView;

/**
 * T lets the same binder serve LeiDaTuFM and any subclass of it, so listeners call the target's
 * methods without casts.
 */
public class LeiDaTuFM$$ViewBinder<T extends LeiDaTuFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each step overwrites it, so a listener must be
    // attached before the next lookup.
    View view;
    // findRequiredView fails with an error that includes the description text if the id is not in
    // the layout. castView fails if the view's type does not fit the field, so a layout change
    // surfaces here at bind time.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.qxyt_img, "field 'qxytImg'");
    target.qxytImg = finder.castView(view, R.id.qxyt_img, "field 'qxytImg'");
    view = finder.findRequiredView(source, R.id.wheelView, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheelView, "field 'wheelView'");
    // The description names both the field and the method because this single view feeds the
    // playImg field and also receives a click listener.
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'setonclicks'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls setonclicks once. Play, up and down all route to setonclicks, which receives the
    // clicked view as p0 to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setonclicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.up_img, "field 'upImg' and method 'setonclicks'");
    target.upImg = finder.castView(view, R.id.up_img, "field 'upImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setonclicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.down_img, "field 'downImg' and method 'setonclicks'");
    target.downImg = finder.castView(view, R.id.down_img, "field 'downImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setonclicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oneMenu, "field 'oneMenu'");
    target.oneMenu = finder.castView(view, R.id.oneMenu, "field 'oneMenu'");
    view = finder.findRequiredView(source, R.id.twoMenu, "field 'twoMenu'");
    target.twoMenu = finder.castView(view, R.id.twoMenu, "field 'twoMenu'");
    view = finder.findRequiredView(source, R.id.threeMenu, "field 'threeMenu'");
    target.threeMenu = finder.castView(view, R.id.threeMenu, "field 'threeMenu'");
    view = finder.findRequiredView(source, R.id.addText, "field 'addText'");
    target.addText = finder.castView(view, R.id.addText, "field 'addText'");
    // These five views are looked up only to receive listeners and are kept in no field. They
    // still must exist in the layout, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.wxyt, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ldt, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zytf, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zjtf, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectAdd, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  /**
   * Nulls the same ten fields that bind filled. Click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.qxytImg = null;
    target.wheelView = null;
    target.playImg = null;
    target.upImg = null;
    target.downImg = null;
    target.oneMenu = null;
    target.twoMenu = null;
    target.threeMenu = null;
    target.addText = null;
  }
}
