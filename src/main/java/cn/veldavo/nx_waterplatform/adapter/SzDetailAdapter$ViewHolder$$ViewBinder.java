/*
 * Binds the site_title and site_num views of a row layout onto a SzDetailAdapter ViewHolder, and
 * clears them again on unbind.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

@SuppressWarnings("unchecked")
public class SzDetailAdapter$ViewHolder$$ViewBinder<T extends cn.veldavo.nx_waterplatform.adapter.SzDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, and the quoted field name goes into
        // that error message.
        view = finder.findRequiredView(source, R.id.site_title, "field 'siteTitle'");
        target.siteTitle = finder.castView(view, R.id.site_title, "field 'siteTitle'");
        view = finder.findRequiredView(source, R.id.site_num, "field 'siteNum'");
        target.siteNum = finder.castView(view, R.id.site_num, "field 'siteNum'");
    }

    /**
     * Drops both view references so the holder no longer keeps the row's views alive.
     */
    @Override public void unbind(T target) {
        target.siteTitle = null;
        target.siteNum = null;
    }
}
