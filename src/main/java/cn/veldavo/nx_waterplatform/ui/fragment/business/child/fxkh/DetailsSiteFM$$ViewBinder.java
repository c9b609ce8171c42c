/*
 * Copies each view the DetailsSiteFM layout needs into the fragment's matching field, looking each
 * one up in the source by resource id. bind() stores the views and unbind() clears the same
 * fields. Each label string names the target field, so a missing view produces an error that says
 * which field could not be filled.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.GraphsView;
import cn.veldavo.nx_waterplatform.view.SegmentControlView;
import cn.veldavo.nx_waterplatform.view.TitleBar;

/**
 * Each required view is looked up through the finder and then cast to the field's declared type,
 * so a layout whose view has the wrong class fails at bind time rather than later.
 */
public class DetailsSiteFM$$ViewBinder<T extends DetailsSiteFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.quYu, "field 'quYu'");
    target.quYu = finder.castView(view, R.id.quYu, "field 'quYu'");
    view = finder.findRequiredView(source, R.id.dianYa, "field 'dianYa'");
    target.dianYa = finder.castView(view, R.id.dianYa, "field 'dianYa'");
    view = finder.findRequiredView(source, R.id.chongDianZhuangTai, "field 'chongDianZhuangTai'");
    target.chongDianZhuangTai = finder.castView(view, R.id.chongDianZhuangTai, "field 'chongDianZhuangTai'");
    view = finder.findRequiredView(source, R.id.dangQianShuiWei, "field 'dangQianShuiWei'");
    target.dangQianShuiWei = finder.castView(view, R.id.dangQianShuiWei, "field 'dangQianShuiWei'");
    view = finder.findRequiredView(source, R.id.jingJieShuiWei, "field 'jingJieShuiWei'");
    target.jingJieShuiWei = finder.castView(view, R.id.jingJieShuiWei, "field 'jingJieShuiWei'");
    view = finder.findRequiredView(source, R.id.juJingJieWei, "field 'juJingJieWei'");
    target.juJingJieWei = finder.castView(view, R.id.juJingJieWei, "field 'juJingJieWei'");
    view = finder.findRequiredView(source, R.id.diZhi, "field 'diZhi'");
    target.diZhi = finder.castView(view, R.id.diZhi, "field 'diZhi'");
    view = finder.findRequiredView(source, R.id.laiShuShiJian, "field 'laiShuShiJian'");
    target.laiShuShiJian = finder.castView(view, R.id.laiShuShiJian, "field 'laiShuShiJian'");
    // The layout id is spelled contorlView but the value lands in the segmentControlView field;
    // the label names the field, not the id.
    view = finder.findRequiredView(source, R.id.contorlView, "field 'segmentControlView'");
    target.segmentControlView = finder.castView(view, R.id.contorlView, "field 'segmentControlView'");
    view = finder.findRequiredView(source, R.id.graphsView, "field 'graphsView'");
    target.graphsView = finder.castView(view, R.id.graphsView, "field 'graphsView'");
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn'");
    // No castView here, since searchBtn is declared as a plain View and any view type is accepted.
    target.searchBtn = view;
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.shiJian, "field 'shiJian'");
    target.shiJian = finder.castView(view, R.id.shiJian, "field 'shiJian'");
    view = finder.findRequiredView(source, R.id.shuiWei, "field 'shuiWei'");
    target.shuiWei = finder.castView(view, R.id.shuiWei, "field 'shuiWei'");
    view = finder.findRequiredView(source, R.id.dateCenterText, "field 'dateCenterText'");
    // dateCenterText is also a plain View, so it is stored uncast, like searchBtn.
    target.dateCenterText = view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.quYu = null;
    target.dianYa = null;
    target.chongDianZhuangTai = null;
    target.dangQianShuiWei = null;
    target.jingJieShuiWei = null;
    target.juJingJieWei = null;
    target.diZhi = null;
    target.laiShuShiJian = null;
    target.segmentControlView = null;
    target.graphsView = null;
    target.searchBtn = null;
    target.startTime = null;
    target.endTime = null;
    target.shiJian = null;
    target.shuiWei = null;
    target.dateCenterText = null;
    target.tvDetails = null;
  }
}
