/*
 * Finds the view with id tv in a RemindSettingFM.ViewHolder's item view, stores it in mTv and
 * clears it on unbind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class RemindSettingFM$ViewHolder$$ViewBinder<T extends RemindSettingFM.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the item view has no tv, instead of leaving mTv null.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the holder's reference to its TextView.
    target.mTv = null;
  }
}
