/*
 * Binds the fragment's seven view fields to views found by resource id in its inflated layout, and
 * clears them again on unbind. bind looks up each required view and casts it to the type of its
 * field. unbind sets the same seven fields back to null, so the fragment keeps no views once its
 * view is gone.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class AddStationPersonSelectFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.AddStationPersonSelectFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'mPullListView'");
    target.mPullListView = finder.castView(view, R.id.pullListView, "field 'mPullListView'");
    // The field name and the id differ here: the pullLayout id fills mPlanRefreshLayout, so
    // renaming one does not rename the other.
    view = finder.findRequiredView(source, R.id.pullLayout, "field 'mPlanRefreshLayout'");
    target.mPlanRefreshLayout = finder.castView(view, R.id.pullLayout, "field 'mPlanRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled in the same set as bind filled them, and this runs from ButterKnife.unbind
    // in onDestroyView.
    target.mTitlebar = null;
    target.mCheckbox = null;
    target.mTvUsername = null;
    target.mTvTel = null;
    target.mPullListView = null;
    target.mPlanRefreshLayout = null;
    target.mLayout = null;
  }
}
