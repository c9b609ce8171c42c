/*
 * Connects an OnDutyDetailsFM instance to the views of its layout by looking up eighteen views by
 * id and storing each in a target field. unbind nulls the same eighteen fields. No click listeners
 * are attached here, so any button handling has to be set up by the fragment itself after binding.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class OnDutyDetailsFM$$ViewBinder<T extends OnDutyDetailsFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id is titlebar while the field is titleBar. The description text uses the field
    // name, so a missing view is reported against the field.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // This view is assigned without castView, so the updateBtn field is typed as a plain View. No
    // type check runs, and a layout that swaps its widget type still binds.
    view = finder.findRequiredView(source, R.id.updateBtn, "field 'updateBtn'");
    target.updateBtn = view;
    view = finder.findRequiredView(source, R.id.contextEdit, "field 'contextEdit'");
    target.contextEdit = finder.castView(view, R.id.contextEdit, "field 'contextEdit'");
    // luYin, paiZhao, shiPin and tuPian are likewise kept as plain Views with no cast.
    view = finder.findRequiredView(source, R.id.luYin, "field 'luYin'");
    target.luYin = view;
    view = finder.findRequiredView(source, R.id.paiZhao, "field 'paiZhao'");
    target.paiZhao = view;
    view = finder.findRequiredView(source, R.id.shiPin, "field 'shiPin'");
    target.shiPin = view;
    view = finder.findRequiredView(source, R.id.tuPian, "field 'tuPian'");
    target.tuPian = view;
    view = finder.findRequiredView(source, R.id.luYinTime, "field 'luYinTime'");
    target.luYinTime = finder.castView(view, R.id.luYinTime, "field 'luYinTime'");
    view = finder.findRequiredView(source, R.id.luYinBtn, "field 'luYinBtn'");
    target.luYinBtn = finder.castView(view, R.id.luYinBtn, "field 'luYinBtn'");
    view = finder.findRequiredView(source, R.id.luYinLayout, "field 'luYinLayout'");
    target.luYinLayout = view;
    // The id updateLayout feeds the field spelled updataLayout. Renaming either side means editing
    // both this line and unbind.
    view = finder.findRequiredView(source, R.id.updateLayout, "field 'updataLayout'");
    target.updataLayout = view;
    view = finder.findRequiredView(source, R.id.onDutyLeader, "field 'onDutyLeader'");
    target.onDutyLeader = finder.castView(view, R.id.onDutyLeader, "field 'onDutyLeader'");
    view = finder.findRequiredView(source, R.id.onDutyTime, "field 'onDutyTime'");
    target.onDutyTime = finder.castView(view, R.id.onDutyTime, "field 'onDutyTime'");
    view = finder.findRequiredView(source, R.id.onDutyType, "field 'onDutyType'");
    target.onDutyType = finder.castView(view, R.id.onDutyType, "field 'onDutyType'");
    view = finder.findRequiredView(source, R.id.onDutyUser, "field 'onDutyUser'");
    target.onDutyUser = finder.castView(view, R.id.onDutyUser, "field 'onDutyUser'");
    view = finder.findRequiredView(source, R.id.onDutyDate, "field 'onDutyDate'");
    target.onDutyDate = finder.castView(view, R.id.onDutyDate, "field 'onDutyDate'");
    view = finder.findRequiredView(source, R.id.rm, "field 'rm'");
    target.rm = finder.castView(view, R.id.rm, "field 'rm'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment drops its view references
   * once its views are gone.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.updateBtn = null;
    target.contextEdit = null;
    target.luYin = null;
    target.paiZhao = null;
    target.shiPin = null;
    target.tuPian = null;
    target.luYinTime = null;
    target.luYinBtn = null;
    target.luYinLayout = null;
    target.updataLayout = null;
    target.onDutyLeader = null;
    target.onDutyTime = null;
    target.onDutyType = null;
    target.onDutyUser = null;
    target.onDutyDate = null;
    target.rm = null;
  }
}
