/*
 * Binds the five ReportWarterListAdapter.ViewHolder fields to their views by id through
 * ButterKnife's Finder, and unbind sets them all back to null. findRequiredView fails with the
 * given field description when the layout lacks an id. castView casts the result to each TextView
 * field, while mTvEdit is a plain View and is assigned directly.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class ReportWarterListAdapter$ViewHolder$$ViewBinder<T extends ReportWarterListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_water, "field 'mTvWater'");
        target.mTvWater = finder.castView(view, R.id.tv_water, "field 'mTvWater'");
        view = finder.findRequiredView(source, R.id.tv_shou, "field 'mTvShou'");
        target.mTvShou = finder.castView(view, R.id.tv_shou, "field 'mTvShou'");
        view = finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'");
        target.mTvPerson = finder.castView(view, R.id.tv_person, "field 'mTvPerson'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit'");
        target.mTvEdit = view;
    }

    @Override
    public void unbind(T target) {
        target.mTvTime = null;
        target.mTvWater = null;
        target.mTvShou = null;
        target.mTvPerson = null;
        target.mTvEdit = null;
    }
}
