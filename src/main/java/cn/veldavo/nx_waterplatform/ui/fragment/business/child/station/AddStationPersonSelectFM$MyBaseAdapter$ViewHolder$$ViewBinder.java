/*
 * Fills the checkbox, name text and phone text fields of one list row holder from the row view
 * passed as source, and nulls them on unbind. The holder constructor calls ButterKnife.bind for
 * each newly inflated row, which runs this bind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class AddStationPersonSelectFM$MyBaseAdapter$ViewHolder$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.business.child.station.AddStationPersonSelectFM.MyBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
  }

  @Override
  public void unbind(T target) {
    // Only these three fields are cleared, matching exactly what bind assigned.
    target.mCheckbox = null;
    target.mTvUsername = null;
    target.mTvTel = null;
  }
}
