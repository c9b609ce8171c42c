/*
 * Wires the eleven views of the site-details layout into the matching fields of an SzDetailsFM,
 * and clears them again. bind looks up each view by id in the source and casts it to the type of
 * the field it fills. unbind sets those same fields to null, so the fragment stops holding its
 * view references. Both methods must match the fields the fragment declares.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SzDetailsFM$$ViewBinder<T extends SzDetailsFM> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description if the id
   * is missing from the inflated layout. castView casts the view to the target field's type, so a
   * mismatch between layout and field declaration shows up at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.site_icon, "field 'siteIcon'");
    target.siteIcon = finder.castView(view, R.id.site_icon, "field 'siteIcon'");
    view = finder.findRequiredView(source, R.id.site_title, "field 'siteTitle'");
    target.siteTitle = finder.castView(view, R.id.site_title, "field 'siteTitle'");
    view = finder.findRequiredView(source, R.id.site_type, "field 'siteType'");
    target.siteType = finder.castView(view, R.id.site_type, "field 'siteType'");
    view = finder.findRequiredView(source, R.id.site_distance, "field 'siteDistance'");
    target.siteDistance = finder.castView(view, R.id.site_distance, "field 'siteDistance'");
    view = finder.findRequiredView(source, R.id.site_address, "field 'siteAddress'");
    target.siteAddress = finder.castView(view, R.id.site_address, "field 'siteAddress'");
    view = finder.findRequiredView(source, R.id.site_nav, "field 'siteNav'");
    target.siteNav = finder.castView(view, R.id.site_nav, "field 'siteNav'");
    view = finder.findRequiredView(source, R.id.site_location, "field 'siteLocation'");
    target.siteLocation = finder.castView(view, R.id.site_location, "field 'siteLocation'");
    view = finder.findRequiredView(source, R.id.site_upload, "field 'siteUpload'");
    target.siteUpload = finder.castView(view, R.id.site_upload, "field 'siteUpload'");
    view = finder.findRequiredView(source, R.id.site_details, "field 'siteDetails'");
    target.siteDetails = finder.castView(view, R.id.site_details, "field 'siteDetails'");
    view = finder.findRequiredView(source, R.id.parentLayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parentLayout, "field 'parentLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Nulling every bound field
   * lets the destroyed view hierarchy be collected while the fragment instance itself lives on.
   */
  @Override public void unbind(T target) {

    target.titlebar = null;
    target.siteIcon = null;
    target.siteTitle = null;
    target.siteType = null;
    target.siteDistance = null;
    target.siteAddress = null;
    target.siteNav = null;
    target.siteLocation = null;
    target.siteUpload = null;
    target.siteDetails = null;
    target.parentLayout = null;
  }
}
