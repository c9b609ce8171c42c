/*
 * Binds the views of SkipMapFM's layout to the fragment's fields and wires its click handlers, in
 * the form ButterKnife expects of a ViewBinder. bind looks up each view in source by resource id,
 * casts it where the field needs a specific type, and stores it on the target. Clicks on the
 * road-condition and map-type buttons go to setOnClick, and the three navigation views go to
 * clicks. unbind later nulls the stored fields, so bind must run before the fragment reads them.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.baidu.mapapi.map.TextureMapView;

public class SkipMapFM$$ViewBinder<T extends SkipMapFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    // map_lukuang is both stored in a field and given a listener, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.map_lukuang, "field 'mapLukuang' and method 'setOnClick'");
    target.mapLukuang = finder.castView(view, R.id.map_lukuang, "field 'mapLukuang'");
    // DebouncingOnClickListener drops a rapid repeat click before forwarding, so setOnClick
    // receives the clicked view itself and can tell the buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectInclude, "field 'selectInclude'");
    // selectInclude, markerTopView, centerView and navigationInclude are kept as plain Views, so
    // no cast is needed.
    target.selectInclude = view;
    view = finder.findRequiredView(source, R.id.topView, "field 'markerTopView'");
    target.markerTopView = view;
    view = finder.findRequiredView(source, R.id.centerView, "field 'centerView'");
    target.centerView = view;
    view = finder.findRequiredView(source, R.id.proAddress, "field 'proAddress'");
    target.proAddress = finder.castView(view, R.id.proAddress, "field 'proAddress'");
    view = finder.findRequiredView(source, R.id.proDistance, "field 'proDistance'");
    target.proDistance = finder.castView(view, R.id.proDistance, "field 'proDistance'");
    view = finder.findRequiredView(source, R.id.proName, "field 'proName'");
    target.proName = finder.castView(view, R.id.proName, "field 'proName'");
    view = finder.findRequiredView(source, R.id.proType, "field 'proType'");
    target.proType = finder.castView(view, R.id.proType, "field 'proType'");
    view = finder.findRequiredView(source, R.id.navigationInclude, "field 'navigationInclude'");
    target.navigationInclude = view;
    view = finder.findRequiredView(source, R.id.naviTime, "field 'naviTime'");
    target.naviTime = finder.castView(view, R.id.naviTime, "field 'naviTime'");
    view = finder.findRequiredView(source, R.id.naviDistance, "field 'naviDistance'");
    target.naviDistance = finder.castView(view, R.id.naviDistance, "field 'naviDistance'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    // map_wxyt has no field; it is looked up only to attach a listener.
    view = finder.findRequiredView(source, R.id.map_wxyt, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // startNavigate, naviBottemView and navigateSetBtn all route to clicks with the view that was
    // tapped.
    view = finder.findRequiredView(source, R.id.startNavigate, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.naviBottemView, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigateSetBtn, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bmapView = null;
    target.mapLukuang = null;
    target.selectInclude = null;
    target.markerTopView = null;
    target.centerView = null;
    target.proAddress = null;
    target.proDistance = null;
    target.proName = null;
    target.proType = null;
    target.navigationInclude = null;
    target.naviTime = null;
    target.naviDistance = null;
    target.titleBar = null;
  }
}
