/*
 * Binds and unbinds HorizontalMenuView's four @Bind fields the way ButterKnife's ViewBinder
 * expects. bind finds each view by resource id in the inflated layout and stores it in the
 * matching field, and unbind clears them.
 */
package cn.veldavo.nx_waterplatform.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class HorizontalMenuView$$ViewBinder<T extends HorizontalMenuView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout, and castView converts the view to
   * each field's type. allBtn is a plain View, so it is stored without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontalScrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.horizontalScrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollViews'");
    target.scrollViews = finder.castView(view, R.id.scrollview, "field 'scrollViews'");
    view = finder.findRequiredView(source, R.id.okImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.okImage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.allBtn, "field 'allBtn'");
    target.allBtn = view;
  }

  /**
   * Nulls every bound field so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.scrollViews = null;
    target.imageView = null;
    target.allBtn = null;
  }
}
