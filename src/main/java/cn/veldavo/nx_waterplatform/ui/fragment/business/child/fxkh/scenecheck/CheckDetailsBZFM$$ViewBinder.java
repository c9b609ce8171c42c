/*
 * Connects the views in the detail fragment's layout to that fragment's fields. ButterKnife.bind
 * calls bind, which looks up each view by resource id and stores it in the matching field of the
 * target. ButterKnife.unbind in onDestroyView calls unbind, which sets every one of those fields
 * back to null. The same sixteen fields appear in both methods, in the same order.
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
 * Typed on the fragment class, so bind and unbind can assign the fragment's package-private fields
 * directly.
 */
public class CheckDetailsBZFM$$ViewBinder<T extends CheckDetailsBZFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted field
    // name is used in the error message. castView then converts the view to the field's declared
    // type, here TitleBar.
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
    view = finder.findRequiredView(source, R.id.bfxz, "field 'bfxz'");
    target.bfxz = finder.castView(view, R.id.bfxz, "field 'bfxz'");
    view = finder.findRequiredView(source, R.id.jsg, "field 'jsg'");
    target.jsg = finder.castView(view, R.id.jsg, "field 'jsg'");
    view = finder.findRequiredView(source, R.id.csg, "field 'csg'");
    target.csg = finder.castView(view, R.id.csg, "field 'csg'");
    view = finder.findRequiredView(source, R.id.sb, "field 'sb'");
    target.sb = finder.castView(view, R.id.sb, "field 'sb'");
    view = finder.findRequiredView(source, R.id.dj, "field 'dj'");
    target.dj = finder.castView(view, R.id.dj, "field 'dj'");
    view = finder.findRequiredView(source, R.id.pdx, "field 'pdx'");
    target.pdx = finder.castView(view, R.id.pdx, "field 'pdx'");
    view = finder.findRequiredView(source, R.id.qt, "field 'qt'");
    target.qt = finder.castView(view, R.id.qt, "field 'qt'");
    // xiangXi, bottomLayout and pushMessage are declared as plain View, so the view is stored
    // without a castView call.
    view = finder.findRequiredView(source, R.id.xiangXi, "field 'xiangXi'");
    target.xiangXi = view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.pushMessage, "field 'pushMessage'");
    target.pushMessage = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the fragment holds no views after its view hierarchy is
    // destroyed.
    target.titleBar = null;
    target.dangQianShuiKu = null;
    target.lianXiDianHua = null;
    target.xunChaRen = null;
    target.xunChaShiJian = null;
    target.checkRadioGroup = null;
    target.bfxz = null;
    target.jsg = null;
    target.csg = null;
    target.sb = null;
    target.dj = null;
    target.pdx = null;
    target.qt = null;
    target.xiangXi = null;
    target.bottomLayout = null;
    target.pushMessage = null;
  }
}
