/*
 * Links the fields of FloodInformationListAapter.ViewHolder to views of one list row by resource
 * id and releases them again. bind finds each required view in source and casts it to the field's
 * type; if the id is absent, ButterKnife fails and names the quoted field. unbind sets every field
 * back to null so the holder stops referring to the row's views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class FloodInformationListAapter$ViewHolder$$ViewBinder<T extends FloodInformationListAapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendperson, "field 'mSendperson'");
    target.mSendperson = finder.castView(view, R.id.sendperson, "field 'mSendperson'");
    view = finder.findRequiredView(source, R.id.tv_sendtime, "field 'mTvSendtime'");
    target.mTvSendtime = finder.castView(view, R.id.tv_sendtime, "field 'mTvSendtime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, R.id.tv_title, "field 'mTv_title'");
    view = finder.findRequiredView(source, R.id.tv_sendstation, "field 'mTvSendstation'");
    target.mTvSendstation = finder.castView(view, R.id.tv_sendstation, "field 'mTvSendstation'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set.
    target.mSendperson = null;
    target.mTvSendtime = null;
    target.mTv_title = null;
    target.mTvSendstation = null;
    target.ll = null;
  }
}
