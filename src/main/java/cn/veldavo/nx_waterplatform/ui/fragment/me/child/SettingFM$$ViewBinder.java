/*
 * Connects SettingFM's annotated fields and its click handler to views found in an inflated
 * layout, and releases them on unbind. bind looks up each id with findRequiredView and casts the
 * title bar to TitleBar. It gives each of the three clickable rows a DebouncingOnClickListener
 * that forwards to the same target.clicks(View), so the fragment must tell the rows apart by view
 * id.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SettingFM$$ViewBinder<T extends SettingFM> implements ButterKnife.ViewBinder<T> {

  /**
   * The description strings passed to findRequiredView and castView name the field and method, so
   * a missing or wrongly typed view is reported against the member that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.updataPassword, "field 'updataPassword' and method 'clicks'");
    target.updataPassword = (View) view;
    // DebouncingOnClickListener sends the click through doClick, which ignores repeat clicks that
    // fire in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    view = (View) finder.findRequiredView(source, R.id.cleanDownloadFile, "field 'cleanDownloadFile' and method 'clicks'");
    target.cleanDownloadFile = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    view = (View) finder.findRequiredView(source, R.id.cleanCacheFile, "field 'cleanCacheFile' and method 'clicks'");
    target.cleanCacheFile = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
  }

  /**
   * Only the field references are nulled here; the listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.updataPassword = null;
    target.cleanDownloadFile = null;
    target.cleanCacheFile = null;
  }
}
