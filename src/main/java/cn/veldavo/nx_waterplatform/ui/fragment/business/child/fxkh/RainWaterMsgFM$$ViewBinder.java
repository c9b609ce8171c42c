/*
 * Binds the fragment's layout views to its fields, and clears them again. bind looks up each
 * required id in source and casts it to the field's declared type, so the layout must contain all
 * twelve ids. unbind nulls the same twelve fields, so the fragment holds no view after its view is
 * torn down.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.BarGraphsView;
import cn.veldavo.nx_waterplatform.view.SegmentControlView;
import cn.veldavo.nx_waterplatform.view.TitleBar;

/**
 * T is bounded by RainWaterMsgFM, so this binder can fill that fragment or any subclass of it,
 * reaching its package-private fields directly.
 */
public class RainWaterMsgFM$$ViewBinder<T extends RainWaterMsgFM> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field, so a lookup failure points to the field that
        // lacks a view in the layout.
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = (View) finder.findRequiredView(source, R.id.quYu, "field 'quYu'");
        target.quYu = (TextView) finder.castView(view, R.id.quYu, "field 'quYu'");
        view = (View) finder.findRequiredView(source, R.id.chongDianZhuangTai, "field 'chongDianZhuangTai'");
        target.chongDianZhuangTai = (TextView) finder.castView(view, R.id.chongDianZhuangTai, "field 'chongDianZhuangTai'");
        view = (View) finder.findRequiredView(source, R.id.diZhi, "field 'diZhi'");
        target.diZhi = (TextView) finder.castView(view, R.id.diZhi, "field 'diZhi'");
        view = (View) finder.findRequiredView(source, R.id.laiShuShiJian, "field 'laiShuShiJian'");
        target.laiShuShiJian = (TextView) finder.castView(view, R.id.laiShuShiJian, "field 'laiShuShiJian'");
        // The layout id contorlView feeds the field segmentControlView, so the id and field names
        // differ here.
        view = (View) finder.findRequiredView(source, R.id.contorlView, "field 'segmentControlView'");
        target.segmentControlView = (SegmentControlView) finder.castView(view, R.id.contorlView, "field 'segmentControlView'");
        view = (View) finder.findRequiredView(source, R.id.graphsView, "field 'graphsView'");
        target.graphsView = (BarGraphsView) finder.castView(view, R.id.graphsView, "field 'graphsView'");
        view = (View) finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn'");
        // No castView is needed here because searchBtn is declared as a plain View. dateCenterText
        // below is handled the same way.
        target.searchBtn = view;
        view = (View) finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
        target.startTime = (TextView) finder.castView(view, R.id.startTime, "field 'startTime'");
        view = (View) finder.findRequiredView(source, R.id.shiJian, "field 'shiJian'");
        target.shiJian = (TextView) finder.castView(view, R.id.shiJian, "field 'shiJian'");
        view = (View) finder.findRequiredView(source, R.id.shuiWei, "field 'shuiWei'");
        target.shuiWei = (TextView) finder.castView(view, R.id.shuiWei, "field 'shuiWei'");
        view = (View) finder.findRequiredView(source, R.id.dateCenterText, "field 'dateCenterText'");
        target.dateCenterText = view;
    }

    @Override
    public void unbind(T target) {
        // These are the same twelve fields that bind sets, so no view reference outlives the view.
        target.titlebar = null;
        target.quYu = null;
        target.chongDianZhuangTai = null;
        target.diZhi = null;
        target.laiShuShiJian = null;
        target.segmentControlView = null;
        target.graphsView = null;
        target.searchBtn = null;
        target.startTime = null;
        target.shiJian = null;
        target.shuiWei = null;
        target.dateCenterText = null;
    }
}
