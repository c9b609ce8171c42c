/*
 * Connects each view field of WarnDetailsFM to its view in the inflated layout, and clears those
 * fields again. bind looks up each id with findRequiredView, giving a description that names the
 * field. It then casts the view to the field's declared type with castView. unbind sets the same
 * ten fields back to null once the fragment's views are destroyed.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class WarnDetailsFM$$ViewBinder<T extends WarnDetailsFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.zhanHao, "field 'zhanHao'");
    target.zhanHao = finder.castView(view, R.id.zhanHao, "field 'zhanHao'");
    view = finder.findRequiredView(source, R.id.haoMa, "field 'haoMa'");
    target.haoMa = finder.castView(view, R.id.haoMa, "field 'haoMa'");
    // The layout id is spelled weiDu, while the field is weidu with a lowercase d.
    view = finder.findRequiredView(source, R.id.weiDu, "field 'weidu'");
    target.weidu = finder.castView(view, R.id.weiDu, "field 'weidu'");
    view = finder.findRequiredView(source, R.id.jingDu, "field 'jingDu'");
    target.jingDu = finder.castView(view, R.id.jingDu, "field 'jingDu'");
    view = finder.findRequiredView(source, R.id.leiXing, "field 'leiXing'");
    target.leiXing = finder.castView(view, R.id.leiXing, "field 'leiXing'");
    view = finder.findRequiredView(source, R.id.suoZaiXiangZhen, "field 'suoZaiXiangZhen'");
    target.suoZaiXiangZhen = finder.castView(view, R.id.suoZaiXiangZhen, "field 'suoZaiXiangZhen'");
    view = finder.findRequiredView(source, R.id.shiJian, "field 'shiJian'");
    target.shiJian = finder.castView(view, R.id.shiJian, "field 'shiJian'");
    view = finder.findRequiredView(source, R.id.diZhi, "field 'diZhi'");
    target.diZhi = finder.castView(view, R.id.diZhi, "field 'diZhi'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    // location is declared as a plain View, so no cast is needed.
    target.location = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind.
    target.titleBar = null;
    target.zhanHao = null;
    target.haoMa = null;
    target.weidu = null;
    target.jingDu = null;
    target.leiXing = null;
    target.suoZaiXiangZhen = null;
    target.shiJian = null;
    target.diZhi = null;
    target.location = null;
  }
}
