/*
 * Binds a WeatherListFM's ViewPager and TitleBar fields to the views with ids viewPager and
 * titlebar, casting each to its field type.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WeatherListFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WeatherListFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  /**
   * Nulls both references, so the fragment no longer holds the unbound views.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.titlebar = null;
  }
}
