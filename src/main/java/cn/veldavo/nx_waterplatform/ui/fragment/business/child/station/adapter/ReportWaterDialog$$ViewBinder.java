/*
 * Assigns ReportWaterDialog's five view fields from the dialog's content by resource id, casting
 * each view to its field's type; unbind sets them back to null. No click listeners are attached
 * here, because the dialog sets its own in onCreate. Each lookup is required, so a missing id
 * stops binding with the given field description.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class ReportWaterDialog$$ViewBinder<T extends ReportWaterDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_uptime, "field 'tvUptime'");
    target.tvUptime = (TextView) finder.castView(view, R.id.tv_uptime, "field 'tvUptime'");
    view = (View) finder.findRequiredView(source, R.id.et_water, "field 'etWater'");
    target.etWater = (EditText) finder.castView(view, R.id.et_water, "field 'etWater'");
    view = (View) finder.findRequiredView(source, R.id.bt_voiceup, "field 'btVoiceup'");
    target.btVoiceup = (ImageView) finder.castView(view, R.id.bt_voiceup, "field 'btVoiceup'");
    view = (View) finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = (Button) finder.castView(view, R.id.bt_clear, "field 'btClear'");
    view = (View) finder.findRequiredView(source, R.id.bt_up, "field 'btUp'");
    target.btUp = (Button) finder.castView(view, R.id.bt_up, "field 'btUp'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the dialog's time and value getters and setters would act on null fields.
    target.tvUptime = null;
    target.etWater = null;
    target.btVoiceup = null;
    target.btClear = null;
    target.btUp = null;
  }
}
