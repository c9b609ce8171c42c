/*
 * Binds the zoomable image view and the title bar of a LookImageActivity from source, and nulls
 * both on unbind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.ZoomImageView;

public class LookImageActivity$$ViewBinder<T extends LookImageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required. If either id is absent from source, binding fails with an error
   * naming the field. castView casts each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scaleImageView, "field 'scaleImageView'");
    target.scaleImageView = finder.castView(view, R.id.scaleImageView, "field 'scaleImageView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.scaleImageView = null;
    target.titleBar = null;
  }
}
