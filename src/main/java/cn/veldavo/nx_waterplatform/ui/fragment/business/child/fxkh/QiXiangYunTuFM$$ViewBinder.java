/*
 * Binds the six view fields of QiXiangYunTuFM from its inflated layout and wires seven views to
 * the fragment's two click handlers. play_img, up_img and down_img are both stored as fields and
 * routed to setonclicks. wxyt, ldt, zytf and zjtf are only routed to clicks. unbind clears the
 * stored fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

public class QiXiangYunTuFM$$ViewBinder<T extends QiXiangYunTuFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id. The quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.qxyt_img, "field 'qxytImg'");
    target.qxytImg = finder.castView(view, R.id.qxyt_img, "field 'qxytImg'");
    view = finder.findRequiredView(source, R.id.wheelView, "field 'wheelView'");
    target.wheelView = finder.castView(view, R.id.wheelView, "field 'wheelView'");
    // This view serves as both a bound field and a click source, so it is looked up once and used
    // for both steps.
    view = finder.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'setonclicks'");
    target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
    // ButterKnife's debouncing listener ignores a rapid repeat click, so one tap reaches
    // setonclicks only once.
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
    // These four views are wired for clicks but kept in no field, so unbind has nothing of theirs
    // to clear.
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
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped. The click listeners set in bind stay on the views.
    target.titlebar = null;
    target.qxytImg = null;
    target.wheelView = null;
    target.playImg = null;
    target.upImg = null;
    target.downImg = null;
  }
}
