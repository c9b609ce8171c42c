/*
 * Binds the three view fields of MyOnDutyFM by resource id and nulls them again in unbind.
 * findRequiredView makes a missing id fail binding, and notOnDuty is kept as a plain View with no
 * cast.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class MyOnDutyFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyOnDutyFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.dutyListView, "field 'dutyListView'");
    target.dutyListView = finder.castView(view, R.id.dutyListView, "field 'dutyListView'");
    view = finder.findRequiredView(source, R.id.notOnDuty, "field 'notOnDuty'");
    // Stored without castView because the field's type is View.
    target.notOnDuty = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.dutyListView = null;
    target.notOnDuty = null;
  }
}
