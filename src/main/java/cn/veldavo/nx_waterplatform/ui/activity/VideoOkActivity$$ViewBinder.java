/*
 * Looks up the four preview-screen views by id in the given source, casts each to its field type
 * and assigns it to VideoOkActivity. unbind sets the same four fields back to null. No click
 * listeners are attached here.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class VideoOkActivity$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so binding stops at once
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.<VideoView>castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.cancel_video, "field 'cancelVideo'");
    target.cancelVideo = finder.<TextView>castView(view, R.id.cancel_video, "field 'cancelVideo'");
    view = finder.findRequiredView(source, R.id.sure_video, "field 'sureVideo'");
    target.sureVideo = finder.<TextView>castView(view, R.id.sure_video, "field 'sureVideo'");
    view = finder.findRequiredView(source, R.id.recordBtn, "field 'recordBtn'");
    target.recordBtn = finder.<RelativeLayout>castView(view, R.id.recordBtn, "field 'recordBtn'");
  }

  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.cancelVideo = null;
    target.sureVideo = null;
    target.recordBtn = null;
  }
}
