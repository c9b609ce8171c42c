/*
 * Fills a list row holder's five fields from its row view and clears them on unbind. The holder's
 * constructor reaches this code through ButterKnife.bind(this, view), so every id must exist in
 * the row layout or binding fails.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class AddSchedulingPersonAdpter$ViewHolder$$ViewBinder<T extends AddSchedulingPersonAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'");
    target.mTvPerson = finder.castView(view, R.id.tv_person, "field 'mTvPerson'");
    view = finder.findRequiredView(source, R.id.station_Select, "field 'mStationSelect'");
    target.mStationSelect = finder.castView(view, R.id.station_Select, "field 'mStationSelect'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.userHeadImage, "field 'userHeadImage'");
    target.userHeadImage = finder.castView(view, R.id.userHeadImage, "field 'userHeadImage'");
    view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn'");
    // deleteBtn is taken as a plain View, so any widget can carry this id; the other four are cast
    // to their field types.
    target.deleteBtn = view;
  }

  /**
   * Nulls the same five fields and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.mTvPerson = null;
    target.mStationSelect = null;
    target.mTvNumber = null;
    target.userHeadImage = null;
    target.deleteBtn = null;
  }
}
