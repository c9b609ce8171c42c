/*
 * Looks up each widget of a CheckDetailsSKFM's layout by its resource id and stores it in the
 * matching field of that target, then clears those fields again on unbind. Call bind once the
 * layout exists and before the target touches any of these fields. Call unbind when the views are
 * released. Both methods work only on the target's fields and keep no state of their own.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

/**
 * Because T is bounded by CheckDetailsSKFM, this binder can fill the same fields on any subclass
 * of it.
 */
public class CheckDetailsSKFM$$ViewBinder<T extends CheckDetailsSKFM> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each id. findRequiredView throws if the id is absent, and the
   * quoted text names the field in that error. castView converts the found View to the field's
   * declared type, which is inferred from the assignment. A layout that lacks any one of these ids
   * therefore stops binding partway through.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. It holds each result only until it is cast
    // and stored.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.dangQianShuiKu, "field 'dangQianShuiKu'");
    target.dangQianShuiKu = finder.castView(view, R.id.dangQianShuiKu, "field 'dangQianShuiKu'");
    view = finder.findRequiredView(source, R.id.lianXiDianHua, "field 'lianXiDianHua'");
    target.lianXiDianHua = finder.castView(view, R.id.lianXiDianHua, "field 'lianXiDianHua'");
    view = finder.findRequiredView(source, R.id.xunChaRen, "field 'xunChaRen'");
    target.xunChaRen = finder.castView(view, R.id.xunChaRen, "field 'xunChaRen'");
    view = finder.findRequiredView(source, R.id.xunChaShiJian, "field 'xunChaShiJian'");
    target.xunChaShiJian = finder.castView(view, R.id.xunChaShiJian, "field 'xunChaShiJian'");
    view = finder.findRequiredView(source, R.id.checkRadioGroup, "field 'checkRadioGroup'");
    target.checkRadioGroup = finder.castView(view, R.id.checkRadioGroup, "field 'checkRadioGroup'");
    view = finder.findRequiredView(source, R.id.bdqk, "field 'bdqk'");
    target.bdqk = finder.castView(view, R.id.bdqk, "field 'bdqk'");
    view = finder.findRequiredView(source, R.id.sybp, "field 'sybp'");
    target.sybp = finder.castView(view, R.id.sybp, "field 'sybp'");
    view = finder.findRequiredView(source, R.id.xybp, "field 'xybp'");
    target.xybp = finder.castView(view, R.id.xybp, "field 'xybp'");
    view = finder.findRequiredView(source, R.id.bjqk, "field 'bjqk'");
    target.bjqk = finder.castView(view, R.id.bjqk, "field 'bjqk'");
    view = finder.findRequiredView(source, R.id.spjhb, "field 'spjhb'");
    target.spjhb = finder.castView(view, R.id.spjhb, "field 'spjhb'");
    view = finder.findRequiredView(source, R.id.dlgss, "field 'dlgss'");
    target.dlgss = finder.castView(view, R.id.dlgss, "field 'dlgss'");
    view = finder.findRequiredView(source, R.id.yly, "field 'yly'");
    target.yly = finder.castView(view, R.id.yly, "field 'yly'");
    view = finder.findRequiredView(source, R.id.yhdxlc, "field 'yhdxlc'");
    target.yhdxlc = finder.castView(view, R.id.yhdxlc, "field 'yhdxlc'");
    view = finder.findRequiredView(source, R.id.yhq, "field 'yhq'");
    target.yhq = finder.castView(view, R.id.yhq, "field 'yhq'");
    view = finder.findRequiredView(source, R.id.fsgh, "field 'fsgh'");
    target.fsgh = finder.castView(view, R.id.fsgh, "field 'fsgh'");
    view = finder.findRequiredView(source, R.id.ghzmjqbss, "field 'ghzmjqbss'");
    target.ghzmjqbss = finder.castView(view, R.id.ghzmjqbss, "field 'ghzmjqbss'");
    view = finder.findRequiredView(source, R.id.fsdh, "field 'fsdh'");
    target.fsdh = finder.castView(view, R.id.fsdh, "field 'fsdh'");
    view = finder.findRequiredView(source, R.id.dhzmjqbss, "field 'dhzmjqbss'");
    target.dhzmjqbss = finder.castView(view, R.id.dhzmjqbss, "field 'dhzmjqbss'");
    view = finder.findRequiredView(source, R.id.qtsb, "field 'qtsb'");
    target.qtsb = finder.castView(view, R.id.qtsb, "field 'qtsb'");
    view = finder.findRequiredView(source, R.id.zhpd, "field 'zhpd'");
    target.zhpd = finder.castView(view, R.id.zhpd, "field 'zhpd'");
    view = finder.findRequiredView(source, R.id.clyj, "field 'clyj'");
    target.clyj = finder.castView(view, R.id.clyj, "field 'clyj'");
    view = finder.findRequiredView(source, R.id.ennmcd, "field 'ennmcd'");
    target.ennmcd = finder.castView(view, R.id.ennmcd, "field 'ennmcd'");
    // These last three fields take the raw View with no castView, so their declared type needs no
    // narrowing from View.
    view = finder.findRequiredView(source, R.id.xiangXi, "field 'xiangXi'");
    target.xiangXi = view;
    view = finder.findRequiredView(source, R.id.pushMessage, "field 'pushMessage'");
    target.pushMessage = view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = view;
  }

  /**
   * Each of the 26 fields assigned in bind is set to null here, so the target drops its references
   * to views from a layout that is gone. After this call, any of these fields reads as null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.dangQianShuiKu = null;
    target.lianXiDianHua = null;
    target.xunChaRen = null;
    target.xunChaShiJian = null;
    target.checkRadioGroup = null;
    target.bdqk = null;
    target.sybp = null;
    target.xybp = null;
    target.bjqk = null;
    target.spjhb = null;
    target.dlgss = null;
    target.yly = null;
    target.yhdxlc = null;
    target.yhq = null;
    target.fsgh = null;
    target.ghzmjqbss = null;
    target.fsdh = null;
    target.dhzmjqbss = null;
    target.qtsb = null;
    target.zhpd = null;
    target.clyj = null;
    target.ennmcd = null;
    target.xiangXi = null;
    target.pushMessage = null;
    // Cleared in the same order as in bind. A field added to bind needs a matching line here, or
    // it keeps its old view.
    target.bottomLayout = null;
  }
}
