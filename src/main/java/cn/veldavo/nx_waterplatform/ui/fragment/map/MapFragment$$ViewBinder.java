/*
 * Connects MapFragment's view fields and click handlers to the views of an inflated layout, and
 * later disconnects the fields again. bind walks the layout once, in a fixed sequence. For each id
 * it looks the view up through the finder and stores it in the fragment field, cast to the field's
 * declared type where that type is narrower than View. For interactive ids it also attaches a
 * listener that forwards the event to setOnClick, clicks or OnItemClickListener on the fragment.
 * unbind clears exactly the fields bind assigned, so the fragment stops holding the views, but it
 * leaves the listeners on them.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import com.baidu.mapapi.map.MapView;

/**
 * Typed on T, so one binder serves MapFragment and any subclass; because fields are assigned
 * directly, every field written here must be visible from this package.
 */
public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is absent from source. Every
     * id listed here must therefore exist in the bound layout; one missing view aborts binding
     * partway, leaving earlier fields set and later ones null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each listener must be attached right after
        // its own lookup, before the next find overwrites the variable.
        View view;
        view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
        // castView converts the found view to the field's declared type and reports the field
        // description if the layout holds a view of an incompatible type.
        target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
        view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
        // Fields declared as plain View, such as topView, take the found view directly without
        // castView.
        target.topView = view;
        view = finder.findRequiredView(source, R.id.map_cet, "field 'mapCet' and method 'setOnClick'");
        target.mapCet = finder.castView(view, R.id.map_cet, "field 'mapCet'");
        // DebouncingOnClickListener uses one guard shared by all its instances, so a click on any
        // debounced view arriving before the previous one is handled is dropped. setOnClick
        // receives the clicked view and must tell the buttons apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_voice, "field 'mapVoice' and method 'setOnClick'");
        target.mapVoice = finder.castView(view, R.id.map_voice, "field 'mapVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_close, "field 'mapClose' and method 'setOnClick'");
        target.mapClose = finder.castView(view, R.id.map_close, "field 'mapClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        // The list uses an item listener rather than a debounced click listener, so rapid taps are
        // not filtered. Only the position p2 is forwarded; the row view and row id are discarded.
        // The cast to AdapterView relies on the bound view being one.
        view = finder.findRequiredView(source, R.id.map_listview, "field 'mapListview' and method 'OnItemClickListener'");
        target.mapListview = finder.castView(view, R.id.map_listview, "field 'mapListview'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.OnItemClickListener(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.seatch_result, "field 'seatchResult' and method 'setOnClick'");
        target.seatchResult = finder.castView(view, R.id.seatch_result, "field 'seatchResult'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_map_container, "field 'flMapContainer'");
        target.flMapContainer = finder.castView(view, R.id.fl_map_container, "field 'flMapContainer'");
        view = finder.findRequiredView(source, R.id.map_jt_down, "field 'mapJtDown'");
        target.mapJtDown = finder.castView(view, R.id.map_jt_down, "field 'mapJtDown'");
        view = finder.findRequiredView(source, R.id.map_lukuang, "field 'mapLukuang' and method 'setOnClick'");
        target.mapLukuang = finder.castView(view, R.id.map_lukuang, "field 'mapLukuang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_wxyt, "field 'mapWxyt' and method 'setOnClick'");
        target.mapWxyt = finder.castView(view, R.id.map_wxyt, "field 'mapWxyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.selectInclude, "field 'selectInclude'");
        target.selectInclude = view;
        // R.id.topView is a different id from R.id.top_view above; the first fills markerTopView
        // and the second fills topView, so the two fields hold different views.
        view = finder.findRequiredView(source, R.id.topView, "field 'markerTopView'");
        target.markerTopView = view;
        view = finder.findRequiredView(source, R.id.centerView, "field 'centerView'");
        target.centerView = view;
        view = finder.findRequiredView(source, R.id.proAddress, "field 'proAddress'");
        target.proAddress = finder.castView(view, R.id.proAddress, "field 'proAddress'");
        view = finder.findRequiredView(source, R.id.proDistance, "field 'proDistance'");
        target.proDistance = finder.castView(view, R.id.proDistance, "field 'proDistance'");
        view = finder.findRequiredView(source, R.id.proName, "field 'proName'");
        target.proName = finder.castView(view, R.id.proName, "field 'proName'");
        view = finder.findRequiredView(source, R.id.proType, "field 'proType'");
        target.proType = finder.castView(view, R.id.proType, "field 'proType'");
        // startNavigate, and later naviBottemView and navigateSetBtn, route to clicks instead of
        // setOnClick, keeping these three views in a separate handler.
        view = finder.findRequiredView(source, R.id.startNavigate, "field 'startNavigate' and method 'clicks'");
        target.startNavigate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.navigationInclude, "field 'navigationInclude'");
        target.navigationInclude = view;
        view = finder.findRequiredView(source, R.id.naviTime, "field 'naviTime'");
        target.naviTime = finder.castView(view, R.id.naviTime, "field 'naviTime'");
        view = finder.findRequiredView(source, R.id.naviDistance, "field 'naviDistance'");
        target.naviDistance = finder.castView(view, R.id.naviDistance, "field 'naviDistance'");
        view = finder.findRequiredView(source, R.id.map_select_pro, "field 'map_select_pro'");
        target.map_select_pro = view;
        view = finder.findRequiredView(source, R.id.map_pullLayout, "field 'map_pullLayout'");
        target.map_pullLayout = finder.castView(view, R.id.map_pullLayout, "field 'map_pullLayout'");
        view = finder.findRequiredView(source, R.id.map_trace_pro, "field 'map_trace_pro' and method 'setOnClick'");
        target.map_trace_pro = finder.castView(view, R.id.map_trace_pro, "field 'map_trace_pro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_query_pro, "field 'map_query_pro' and method 'setOnClick'");
        target.map_query_pro = finder.castView(view, R.id.map_query_pro, "field 'map_query_pro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_send_message_pro, "field 'map_send_message_pro' and method 'setOnClick'");
        target.map_send_message_pro = finder.castView(view, R.id.map_send_message_pro, "field 'map_send_message_pro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.trace_menu, "field 'trace_menu'");
        target.trace_menu = view;
        // openTraceBtn and map_upload_water_pro stay plain View fields yet still get the shared
        // setOnClick handler.
        view = finder.findRequiredView(source, R.id.open_trace_btn, "field 'openTraceBtn' and method 'setOnClick'");
        target.openTraceBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_upload_water_pro, "field 'map_upload_water_pro' and method 'setOnClick'");
        target.map_upload_water_pro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        // The last three ids bind a click handler only, with no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.clear_query_pro, "method 'setOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.naviBottemView, "method 'clicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.navigateSetBtn, "method 'clicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicks(p0);
            }
        });
    }

    /**
     * Nulls every field bind assigned, in the same order, so the fragment no longer references the
     * views once its layout is gone. The listeners stay attached and still refer to the fragment.
     * A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.bmapView = null;
        target.topView = null;
        target.mapCet = null;
        target.mapVoice = null;
        target.mapClose = null;
        target.mapListview = null;
        target.seatchResult = null;
        target.flMapContainer = null;
        target.mapJtDown = null;
        target.mapLukuang = null;
        target.mapWxyt = null;
        target.selectInclude = null;
        target.markerTopView = null;
        target.centerView = null;
        target.proAddress = null;
        target.proDistance = null;
        target.proName = null;
        target.proType = null;
        target.startNavigate = null;
        target.navigationInclude = null;
        target.naviTime = null;
        target.naviDistance = null;
        target.map_select_pro = null;
        target.map_pullLayout = null;
        target.map_trace_pro = null;
        target.map_query_pro = null;
        target.map_send_message_pro = null;
        target.trace_menu = null;
        target.openTraceBtn = null;
        target.map_upload_water_pro = null;
    }
}
