/*
 * Connects a WeatherFM's views to its fields. bind finds each required view by id and casts it to
 * its field type, and for five container views it also installs a debouncing click listener that
 * forwards to the fragment's setClicks. The views form a main group (text, image, type, wind,
 * address, time, background) and five repeated groups, each made of an image, a wind view, an
 * address view and a clickable container. unbind nulls all 27 fields that bind sets.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

/**
 * T is bounded by WeatherFM so that bind can assign the fragment's fields and call setClicks
 * directly.
 */
public class WeatherFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.WeatherFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it holds the uncast View until castView converts
    // it to the field's type.
    View view;
    // findRequiredView throws if source has no view with this id, using the description string in
    // its message, so the layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.weather_content_tv, "field 'weatherContentTv'");
    target.weatherContentTv = finder.castView(view, R.id.weather_content_tv, "field 'weatherContentTv'");
    view = finder.findRequiredView(source, R.id.weather_content_img, "field 'weatherContentImg'");
    target.weatherContentImg = finder.castView(view, R.id.weather_content_img, "field 'weatherContentImg'");
    view = finder.findRequiredView(source, R.id.weather_content_type, "field 'weatherContentType'");
    target.weatherContentType = finder.castView(view, R.id.weather_content_type, "field 'weatherContentType'");
    view = finder.findRequiredView(source, R.id.weather_content_wind, "field 'weatherContentWind'");
    target.weatherContentWind = finder.castView(view, R.id.weather_content_wind, "field 'weatherContentWind'");
    view = finder.findRequiredView(source, R.id.weather_content_address, "field 'weatherContentAddress'");
    target.weatherContentAddress = finder.castView(view, R.id.weather_content_address, "field 'weatherContentAddress'");
    view = finder.findRequiredView(source, R.id.weather_content_time, "field 'weatherContentTime'");
    target.weatherContentTime = finder.castView(view, R.id.weather_content_time, "field 'weatherContentTime'");
    view = finder.findRequiredView(source, R.id.weather_bg, "field 'weatherBg'");
    target.weatherBg = finder.castView(view, R.id.weather_bg, "field 'weatherBg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_cs_img, "field 'weatherContentLyCsImg'");
    target.weatherContentLyCsImg = finder.castView(view, R.id.weather_content_ly_cs_img, "field 'weatherContentLyCsImg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_cs_wind, "field 'weatherContentLyCsWind'");
    target.weatherContentLyCsWind = finder.castView(view, R.id.weather_content_ly_cs_wind, "field 'weatherContentLyCsWind'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_cs_address, "field 'weatherContentLyCsAddress'");
    target.weatherContentLyCsAddress = finder.castView(view, R.id.weather_content_ly_cs_address, "field 'weatherContentLyCsAddress'");
    // The description names both the field and setClicks because this view is bound to a field and
    // also receives a click listener.
    view = finder.findRequiredView(source, R.id.weather_content_ly_cs, "field 'weatherContentLyCs' and method 'setClicks'");
    target.weatherContentLyCs = finder.castView(view, R.id.weather_content_ly_cs, "field 'weatherContentLyCs'");
    // The listener is set on the uncast view. setClicks receives the clicked View as its argument,
    // which is the only thing that differs between the five containers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // target is declared final in bind's signature so this anonymous listener can capture
          // it.
          target.setClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weather_content_ly_ly_img, "field 'weatherContentLyLyImg'");
    target.weatherContentLyLyImg = finder.castView(view, R.id.weather_content_ly_ly_img, "field 'weatherContentLyLyImg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_ly_wind, "field 'weatherContentLyLyWind'");
    target.weatherContentLyLyWind = finder.castView(view, R.id.weather_content_ly_ly_wind, "field 'weatherContentLyLyWind'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_ly_address, "field 'weatherContentLyLyAddress'");
    target.weatherContentLyLyAddress = finder.castView(view, R.id.weather_content_ly_ly_address, "field 'weatherContentLyLyAddress'");
    // Second clickable group, bound and wired the same way as the first: lookup, cast, then a
    // debounced forward to setClicks.
    view = finder.findRequiredView(source, R.id.weather_content_ly_ly, "field 'weatherContentLyLy' and method 'setClicks'");
    target.weatherContentLyLy = finder.castView(view, R.id.weather_content_ly_ly, "field 'weatherContentLyLy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weather_content_ly_nx_img, "field 'weatherContentLyNxImg'");
    target.weatherContentLyNxImg = finder.castView(view, R.id.weather_content_ly_nx_img, "field 'weatherContentLyNxImg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_nx_wind, "field 'weatherContentLyNxWind'");
    target.weatherContentLyNxWind = finder.castView(view, R.id.weather_content_ly_nx_wind, "field 'weatherContentLyNxWind'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_nx_address, "field 'weatherContentLyNxAddress'");
    target.weatherContentLyNxAddress = finder.castView(view, R.id.weather_content_ly_nx_address, "field 'weatherContentLyNxAddress'");
    // Third clickable group; its click also reaches the shared setClicks with this container as
    // the argument.
    view = finder.findRequiredView(source, R.id.weather_content_ly_nx, "field 'weatherContentLyNx' and method 'setClicks'");
    target.weatherContentLyNx = finder.castView(view, R.id.weather_content_ly_nx, "field 'weatherContentLyNx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weather_content_ly_wc_img, "field 'weatherContentLyWcImg'");
    target.weatherContentLyWcImg = finder.castView(view, R.id.weather_content_ly_wc_img, "field 'weatherContentLyWcImg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_wc_wind, "field 'weatherContentLyWcWind'");
    target.weatherContentLyWcWind = finder.castView(view, R.id.weather_content_ly_wc_wind, "field 'weatherContentLyWcWind'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_wc_address, "field 'weatherContentLyWcAddress'");
    target.weatherContentLyWcAddress = finder.castView(view, R.id.weather_content_ly_wc_address, "field 'weatherContentLyWcAddress'");
    // Fourth clickable group, following the same lookup, cast and listener pattern.
    view = finder.findRequiredView(source, R.id.weather_content_ly_wc, "field 'weatherContentLyWc' and method 'setClicks'");
    target.weatherContentLyWc = finder.castView(view, R.id.weather_content_ly_wc, "field 'weatherContentLyWc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weather_content_ly_csx_img, "field 'weatherContentLyCsxImg'");
    target.weatherContentLyCsxImg = finder.castView(view, R.id.weather_content_ly_csx_img, "field 'weatherContentLyCsxImg'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_csx_wind, "field 'weatherContentLyCsxWind'");
    target.weatherContentLyCsxWind = finder.castView(view, R.id.weather_content_ly_csx_wind, "field 'weatherContentLyCsxWind'");
    view = finder.findRequiredView(source, R.id.weather_content_ly_csx_address, "field 'weatherContentLyCsxAddress'");
    target.weatherContentLyCsxAddress = finder.castView(view, R.id.weather_content_ly_csx_address, "field 'weatherContentLyCsxAddress'");
    // Fifth and last clickable group; after this, all 27 fields are assigned.
    view = finder.findRequiredView(source, R.id.weather_content_ly_csx, "field 'weatherContentLyCsx' and method 'setClicks'");
    target.weatherContentLyCsx = finder.castView(view, R.id.weather_content_ly_csx, "field 'weatherContentLyCsx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setClicks(p0);
        }
      });
  }

  /**
   * Clears the 27 fields assigned in bind, in the same order, so the fragment stops referencing
   * its view tree.
   */
  @Override
  public void unbind(T target) {
    target.weatherContentTv = null;
    target.weatherContentImg = null;
    target.weatherContentType = null;
    target.weatherContentWind = null;
    target.weatherContentAddress = null;
    target.weatherContentTime = null;
    target.weatherBg = null;
    target.weatherContentLyCsImg = null;
    target.weatherContentLyCsWind = null;
    target.weatherContentLyCsAddress = null;
    target.weatherContentLyCs = null;
    target.weatherContentLyLyImg = null;
    target.weatherContentLyLyWind = null;
    target.weatherContentLyLyAddress = null;
    target.weatherContentLyLy = null;
    target.weatherContentLyNxImg = null;
    target.weatherContentLyNxWind = null;
    target.weatherContentLyNxAddress = null;
    target.weatherContentLyNx = null;
    target.weatherContentLyWcImg = null;
    target.weatherContentLyWcWind = null;
    target.weatherContentLyWcAddress = null;
    target.weatherContentLyWc = null;
    target.weatherContentLyCsxImg = null;
    target.weatherContentLyCsxWind = null;
    target.weatherContentLyCsxAddress = null;
    target.weatherContentLyCsx = null;
  }
}
