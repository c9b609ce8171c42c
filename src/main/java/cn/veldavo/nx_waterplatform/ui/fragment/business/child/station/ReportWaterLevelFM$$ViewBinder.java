/*
 * Looks up seven views of a ReportWaterLevelFM in its layout and stores them in the fragment's
 * fields, from the title bar to lookVideo. None of them gets a click listener here, so any clicks
 * must be wired elsewhere. unbind nulls the same seven fields. bind must run on a source that
 * holds every id before the fragment reads these fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

public class ReportWaterLevelFM$$ViewBinder<T extends ReportWaterLevelFM> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id throws while binding and names the field, so the
        // layout must contain all seven views.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        // The layout id station_Select maps to the field stationSelect, and the id's spelling must
        // match the layout exactly.
        view = finder.findRequiredView(source, R.id.station_Select, "field 'stationSelect'");
        target.stationSelect = finder.castView(view, R.id.station_Select, "field 'stationSelect'");
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
        // The id is R.id.RecyclerView with a capital R, while the field is recyclerView; renaming
        // either one breaks this lookup.
        view = finder.findRequiredView(source, R.id.RecyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.RecyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
        target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.lookVideo, "field 'lookVideo'");
        target.lookVideo = finder.castView(view, R.id.lookVideo, "field 'lookVideo'");
    }

    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.stationSelect = null;
        target.tvDescribe = null;
        target.recyclerView = null;
        target.pullListView = null;
        target.refreshLayout = null;
        target.lookVideo = null;
    }
}
