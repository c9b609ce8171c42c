/*
 * Generated ButterKnife binder that connects the settings fragment's annotated fields to views in
 * its inflated layout. The fragment's onCreateView calls ButterKnife.bind, which reaches bind
 * here, so every field is set before the fragment uses it. unbind clears the same eleven fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class NavigationSettingFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.map.child.NavigationSettingFM> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts it to the field's declared type. findRequiredView fails
   * if the id is absent from the layout, and the quoted field text names the missing field in that
   * error. The titleBar assignment must succeed before initData reads it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.boBaoMoShi, "field 'boBaoMoShi'");
    target.boBaoMoShi = finder.castView(view, R.id.boBaoMoShi, "field 'boBaoMoShi'");
    view = finder.findRequiredView(source, R.id.riYeMoShi, "field 'riYeMoShi'");
    target.riYeMoShi = finder.castView(view, R.id.riYeMoShi, "field 'riYeMoShi'");
    view = finder.findRequiredView(source, R.id.shengDianMoShi, "field 'shengDianMoShi'");
    target.shengDianMoShi = finder.castView(view, R.id.shengDianMoShi, "field 'shengDianMoShi'");
    view = finder.findRequiredView(source, R.id.luKuangSwitch, "field 'luKuangSwitch'");
    target.luKuangSwitch = finder.castView(view, R.id.luKuangSwitch, "field 'luKuangSwitch'");
    view = finder.findRequiredView(source, R.id.switchs2, "field 'switchs2'");
    target.switchs2 = finder.castView(view, R.id.switchs2, "field 'switchs2'");
    view = finder.findRequiredView(source, R.id.dianZiYan, "field 'dianZiYan'");
    target.dianZiYan = finder.castView(view, R.id.dianZiYan, "field 'dianZiYan'");
    view = finder.findRequiredView(source, R.id.xianSu, "field 'xianSu'");
    target.xianSu = finder.castView(view, R.id.xianSu, "field 'xianSu'");
    view = finder.findRequiredView(source, R.id.anQuan, "field 'anQuan'");
    target.anQuan = finder.castView(view, R.id.anQuan, "field 'anQuan'");
    view = finder.findRequiredView(source, R.id.luKuang, "field 'luKuang'");
    target.luKuang = finder.castView(view, R.id.luKuang, "field 'luKuang'");
    view = finder.findRequiredView(source, R.id.zhiXin, "field 'zhiXin'");
    target.zhiXin = finder.castView(view, R.id.zhiXin, "field 'zhiXin'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.boBaoMoShi = null;
    target.riYeMoShi = null;
    target.shengDianMoShi = null;
    target.luKuangSwitch = null;
    target.switchs2 = null;
    target.dianZiYan = null;
    target.xianSu = null;
    target.anQuan = null;
    target.luKuang = null;
    target.zhiXin = null;
  }
}
