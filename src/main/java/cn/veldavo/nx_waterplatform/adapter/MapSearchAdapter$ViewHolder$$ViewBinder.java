/*
 * Binds the five row views of a MapSearchAdapter.ViewHolder and later releases them. bind looks up
 * each view by resource id inside the inflated row passed as source, casts it to the type of the
 * matching holder field and stores it there. unbind sets the same five fields back to null so the
 * holder no longer refers to the row's views. bind must run before any of the holder's fields are
 * read.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class MapSearchAdapter$ViewHolder$$ViewBinder<T extends MapSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats the id as mandatory, and the quoted field name is only used to
    // describe the failure when the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.seatch_result_img, "field 'seatchResultImg'");
    // castView returns the view as the type of the field it is assigned to, here ImageView for the
    // image slot.
    target.seatchResultImg = finder.castView(view, R.id.seatch_result_img, "field 'seatchResultImg'");
    view = finder.findRequiredView(source, R.id.seatch_result_title, "field 'seatchResultTitle'");
    target.seatchResultTitle = finder.castView(view, R.id.seatch_result_title, "field 'seatchResultTitle'");
    view = finder.findRequiredView(source, R.id.seatch_result_type, "field 'seatchResultType'");
    target.seatchResultType = finder.castView(view, R.id.seatch_result_type, "field 'seatchResultType'");
    view = finder.findRequiredView(source, R.id.seatch_result_address, "field 'seatchResultAddress'");
    target.seatchResultAddress = finder.castView(view, R.id.seatch_result_address, "field 'seatchResultAddress'");
    view = finder.findRequiredView(source, R.id.seatch_result_loaction, "field 'seatchResultLoaction'");
    target.seatchResultLoaction = finder.castView(view, R.id.seatch_result_loaction, "field 'seatchResultLoaction'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind filled is reset, so the holder keeps no reference to the released row.
    target.seatchResultImg = null;
    target.seatchResultTitle = null;
    target.seatchResultType = null;
    target.seatchResultAddress = null;
    target.seatchResultLoaction = null;
  }
}
