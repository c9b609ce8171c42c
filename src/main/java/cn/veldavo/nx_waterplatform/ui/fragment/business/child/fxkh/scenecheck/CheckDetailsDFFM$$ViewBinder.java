/*
 * Copies the views of a CheckDetailsDFFM layout into that fragment's fields and clears them again.
 * bind looks up each id in the inflated view, casts it to the field's type and assigns it. unbind
 * sets the same fields back to null. The fragment's onCreateView calls bind through
 * ButterKnife.bind, and its onDestroyView calls unbind, so the fields can only be used between
 * those two calls.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.MyEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;

/**
 * Generic over T so the same binder also serves subclasses of CheckDetailsDFFM, whose fields it
 * reaches directly because it shares their package.
 */
public class CheckDetailsDFFM$$ViewBinder<T extends CheckDetailsDFFM> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view. Every lookup is required, so a layout missing any of these ids
   * fails here instead of leaving a field null. The quoted field text only names the field in that
   * failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    // castView converts the view to the declared field type, here TitleBar. The same id and text
    // are passed again so that a type mismatch is reported against the same field.
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.dangQianShuiKu, "field 'dangQianShuiKu'");
    target.dangQianShuiKu = finder.castView(view, R.id.dangQianShuiKu, "field 'dangQianShuiKu'");
    view = finder.findRequiredView(source, R.id.lianXiDianHua, "field 'lianXiDianHua'");
    target.lianXiDianHua = finder.castView(view, R.id.lianXiDianHua, "field 'lianXiDianHua'");
    view = finder.findRequiredView(source, R.id.xunChaRen, "field 'xunChaRen'");
    target.xunChaRen = finder.castView(view, R.id.xunChaRen, "field 'xunChaRen'");
    view = finder.findRequiredView(source, R.id.xunChaShiJian, "field 'xunChaShiJian'");
    target.xunChaShiJian = finder.castView(view, R.id.xunChaShiJian, "field 'xunChaShiJian'");
    // The radio group is bound like the text views. The fragment attaches its checked-change
    // listener afterwards, so binding has to happen first.
    view = finder.findRequiredView(source, R.id.checkRadioGroup, "field 'checkRadioGroup'");
    target.checkRadioGroup = finder.castView(view, R.id.checkRadioGroup, "field 'checkRadioGroup'");
    view = finder.findRequiredView(source, R.id.dsjbhd, "field 'dsjbhd'");
    target.dsjbhd = finder.castView(view, R.id.dsjbhd, "field 'dsjbhd'");
    view = finder.findRequiredView(source, R.id.dddl, "field 'dddl'");
    target.dddl = finder.castView(view, R.id.dddl, "field 'dddl'");
    view = finder.findRequiredView(source, R.id.hdfhgc, "field 'hdfhgc'");
    target.hdfhgc = finder.castView(view, R.id.hdfhgc, "field 'hdfhgc'");
    view = finder.findRequiredView(source, R.id.cdjzw, "field 'cdjzw'");
    target.cdjzw = finder.castView(view, R.id.cdjzw, "field 'cdjzw'");
    view = finder.findRequiredView(source, R.id.dwfz, "field 'dwfz'");
    target.dwfz = finder.castView(view, R.id.dwfz, "field 'dwfz'");
    view = finder.findRequiredView(source, R.id.swfhgc, "field 'swfhgc'");
    target.swfhgc = finder.castView(view, R.id.swfhgc, "field 'swfhgc'");
    view = finder.findRequiredView(source, R.id.gcpsxt, "field 'gcpsxt'");
    target.gcpsxt = finder.castView(view, R.id.gcpsxt, "field 'gcpsxt'");
    view = finder.findRequiredView(source, R.id.bzbp, "field 'bzbp'");
    target.bzbp = finder.castView(view, R.id.bzbp, "field 'bzbp'");
    view = finder.findRequiredView(source, R.id.hdqz, "field 'hdqz'");
    target.hdqz = finder.castView(view, R.id.hdqz, "field 'hdqz'");
    view = finder.findRequiredView(source, R.id.taxg, "field 'taxg'");
    target.taxg = finder.castView(view, R.id.taxg, "field 'taxg'");
    view = finder.findRequiredView(source, R.id.ghfsss, "field 'ghfsss'");
    target.ghfsss = finder.castView(view, R.id.ghfsss, "field 'ghfsss'");
    view = finder.findRequiredView(source, R.id.qt, "field 'qt'");
    target.qt = finder.castView(view, R.id.qt, "field 'qt'");
    // xiangXi, bottomLayout and pushMessage are declared as plain View, so the found view is
    // assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.xiangXi, "field 'xiangXi'");
    target.xiangXi = view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.pushMessage, "field 'pushMessage'");
    target.pushMessage = view;
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to a destroyed view
   * hierarchy. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.dangQianShuiKu = null;
    target.lianXiDianHua = null;
    target.xunChaRen = null;
    target.xunChaShiJian = null;
    target.checkRadioGroup = null;
    target.dsjbhd = null;
    target.dddl = null;
    target.hdfhgc = null;
    target.cdjzw = null;
    target.dwfz = null;
    target.swfhgc = null;
    target.gcpsxt = null;
    target.bzbp = null;
    target.hdqz = null;
    target.taxg = null;
    target.ghfsss = null;
    target.qt = null;
    target.xiangXi = null;
    target.bottomLayout = null;
    target.pushMessage = null;
  }
}
