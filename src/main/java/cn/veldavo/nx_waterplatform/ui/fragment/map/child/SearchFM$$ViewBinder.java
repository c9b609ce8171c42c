/*
 * Binds each view in the search fragment's layout to the matching field of a SearchFM target, and
 * clears those fields again later. bind looks up each id with findRequiredView and casts it to the
 * field's declared type. For the search label and the region selector row it also adds a click
 * listener that forwards to setOnClick. unbind clears the same eight fields that bind filled, so
 * it should only run after bind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.ClearEditText;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;

import com.allen.library.CommonTextView;

/**
 * 绑定 SearchFM 的控件；点击事件通过重写 DebouncingOnClickListener 中的 doClick(View v)
 * 转发到 SearchFM.setOnClick(View)。
 */
public class SearchFM$$ViewBinder<T extends SearchFM> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // topView is declared as a plain View, so it is stored without a castView step.
        view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.topView = view;
        view = finder.findRequiredView(source, R.id.map_cet, "field 'mapCet'");
        target.mapCet = finder.castView(view, R.id.map_cet, "field 'mapCet'");
        view = finder.findRequiredView(source, R.id.top_flowtag, "field 'topFlowtag'");
        target.topFlowtag = finder.castView(view, R.id.top_flowtag, "field 'topFlowtag'");
        view = finder.findRequiredView(source, R.id.bottom_flowtag, "field 'bottomFlowtag'");
        target.bottomFlowtag = finder.castView(view, R.id.bottom_flowtag, "field 'bottomFlowtag'");
        view = finder.findRequiredView(source, R.id.center_flowtag, "field 'centerFlowtag'");
        target.centerFlowtag = finder.castView(view, R.id.center_flowtag, "field 'centerFlowtag'");
        view = finder.findRequiredView(source, R.id.gcdb_ly, "field 'gcdbLy'");
        target.gcdbLy = finder.castView(view, R.id.gcdb_ly, "field 'gcdbLy'");
        // The description names both the field and setOnClick, so a missing tv_search view is
        // reported for both; the listener goes on the found view, which is the same object as the
        // cast field.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'setOnClick'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // Each bound view gets its own listener instance, and ButterKnife's
        // DebouncingOnClickListener suppresses rapid repeat taps before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.commonTextView, "field 'commonTextView' and method 'setOnClick'");
        target.commonTextView = finder.castView(view, R.id.commonTextView, "field 'commonTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind(this) in SearchFM.onDestroyView is what ends up here, so the fragment
        // stops referencing the destroyed view hierarchy.
        target.topView = null;
        target.mapCet = null;
        target.topFlowtag = null;
        target.bottomFlowtag = null;
        target.centerFlowtag = null;
        target.gcdbLy = null;
        target.tvSearch = null;
        target.commonTextView = null;
    }
}
