/*
 * Connects the views of a DetailMessageFM layout to its fields and clears them again. bind looks
 * up each id in source through the ButterKnife finder and stores the view in target. unbind sets
 * the same twelve fields back to null. bind must run before any of these fields is read, and after
 * unbind they are null again.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class DetailMessageFM$$ViewBinder<T extends DetailMessageFM> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from source stops binding with an error whose text
   * is the field string given here. Fields set through castView get the view cast to their
   * declared type. The rest take it as a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.updateBtn, "field 'updateBtn'");
    target.updateBtn = view;
    view = finder.findRequiredView(source, R.id.contextEdit, "field 'contextEdit'");
    target.contextEdit = finder.castView(view, R.id.contextEdit, "field 'contextEdit'");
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
    // The id is updateLayout while the field is updataLayout. The field string passed to the
    // finder follows the field, so an error here names updataLayout.
    view = finder.findRequiredView(source, R.id.updateLayout, "field 'updataLayout'");
    target.updataLayout = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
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
  }
}
