/*
 * Binds the ten views of the video monitor detail layout to VideoMonitorDetailsFM fields and
 * attaches no listeners. The fragment registers its own click handling in initView after this
 * binding. unbind nulls the same ten fields when the fragment releases its view.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.veldavo.nx_waterplatform.R;

public class VideoMonitorDetailsFM$$ViewBinder<T extends VideoMonitorDetailsFM> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The id titlebar is stored in the field titleBar, spelled with a capital B, and the error
    // text uses that field name.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.monitorName, "field 'monitorName'");
    target.monitorName = finder.castView(view, R.id.monitorName, "field 'monitorName'");
    view = finder.findRequiredView(source, R.id.monitorAddress, "field 'monitorAddress'");
    target.monitorAddress = finder.castView(view, R.id.monitorAddress, "field 'monitorAddress'");
    view = finder.findRequiredView(source, R.id.monitorLeader, "field 'monitorLeader'");
    target.monitorLeader = finder.castView(view, R.id.monitorLeader, "field 'monitorLeader'");
    view = finder.findRequiredView(source, R.id.monitorMethod, "field 'monitorMethod'");
    target.monitorMethod = finder.castView(view, R.id.monitorMethod, "field 'monitorMethod'");
    view = finder.findRequiredView(source, R.id.monitorType, "field 'monitorType'");
    target.monitorType = finder.castView(view, R.id.monitorType, "field 'monitorType'");
    view = finder.findRequiredView(source, R.id.videoPassagewayLayout, "field 'videoPassagewayLayout'");
    target.videoPassagewayLayout = finder.castView(view, R.id.videoPassagewayLayout, "field 'videoPassagewayLayout'");
    view = finder.findRequiredView(source, R.id.allSelectBtn, "field 'allSelectBtn'");
    target.allSelectBtn = finder.castView(view, R.id.allSelectBtn, "field 'allSelectBtn'");
    view = finder.findRequiredView(source, R.id.videoSureBtn, "field 'videoSureBtn'");
    target.videoSureBtn = finder.castView(view, R.id.videoSureBtn, "field 'videoSureBtn'");
    // No cast is needed here because the locationMap field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.locationMap, "field 'locationMap'");
    target.locationMap = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.monitorName = null;
    target.monitorAddress = null;
    target.monitorLeader = null;
    target.monitorMethod = null;
    target.monitorType = null;
    target.videoPassagewayLayout = null;
    target.allSelectBtn = null;
    target.videoSureBtn = null;
    target.locationMap = null;
  }
}
