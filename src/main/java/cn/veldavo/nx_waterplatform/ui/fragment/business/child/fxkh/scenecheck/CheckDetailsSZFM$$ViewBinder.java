/*
 * Looks up each view the CheckDetailsSZFM fragment needs in an inflated layout by resource id and
 * assigns it to the matching package-visible field, then clears those same fields on unbind.
 * ButterKnife.bind calls bind with the fragment and its root view once the layout is inflated, and
 * ButterKnife.unbind calls unbind when the view is torn down. The two methods must list the same
 * fields so that no view reference outlives the layout.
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
 * The type parameter lets one binder serve CheckDetailsSZFM or any subclass, because it only
 * touches fields declared on CheckDetailsSZFM.
 */
public class CheckDetailsSZFM$$ViewBinder<T extends CheckDetailsSZFM> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps: findRequiredView fails with the quoted field description
     * if the id is absent from source, and castView converts the result to the field's declared
     * type, failing with the same description on a type mismatch. A layout missing any of these
     * eighteen ids therefore fails binding at the first missing id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.jtqm, "field 'jtqm'");
        target.jtqm = finder.castView(view, R.id.jtqm, "field 'jtqm'");
        view = finder.findRequiredView(source, R.id.jtlg, "field 'jtlg'");
        target.jtlg = finder.castView(view, R.id.jtlg, "field 'jtlg'");
        view = finder.findRequiredView(source, R.id.jtxzbs, "field 'jtxzbs'");
        target.jtxzbs = finder.castView(view, R.id.jtxzbs, "field 'jtxzbs'");
        view = finder.findRequiredView(source, R.id.zmzt, "field 'zmzt'");
        target.zmzt = finder.castView(view, R.id.zmzt, "field 'zmzt'");
        view = finder.findRequiredView(source, R.id.zmxz, "field 'zmxz'");
        target.zmxz = finder.castView(view, R.id.zmxz, "field 'zmxz'");
        view = finder.findRequiredView(source, R.id.qbjjt, "field 'qbjjt'");
        target.qbjjt = finder.castView(view, R.id.qbjjt, "field 'qbjjt'");
        view = finder.findRequiredView(source, R.id.qbjgss, "field 'qbjgss'");
        target.qbjgss = finder.castView(view, R.id.qbjgss, "field 'qbjgss'");
        view = finder.findRequiredView(source, R.id.qbjlg, "field 'qbjlg'");
        target.qbjlg = finder.castView(view, R.id.qbjlg, "field 'qbjlg'");
        view = finder.findRequiredView(source, R.id.qt, "field 'qt'");
        target.qt = finder.castView(view, R.id.qt, "field 'qt'");
        // These three fields are declared as plain View, so the found view is assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.xiangXi, "field 'xiangXi'");
        target.xiangXi = view;
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.bottomLayout = view;
        view = finder.findRequiredView(source, R.id.pushMessage, "field 'pushMessage'");
        target.pushMessage = view;
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.dangQianShuiKu = null;
        target.lianXiDianHua = null;
        target.xunChaRen = null;
        target.xunChaShiJian = null;
        target.checkRadioGroup = null;
        target.jtqm = null;
        target.jtlg = null;
        target.jtxzbs = null;
        target.zmzt = null;
        target.zmxz = null;
        target.qbjjt = null;
        target.qbjgss = null;
        target.qbjlg = null;
        target.qt = null;
        target.xiangXi = null;
        target.bottomLayout = null;
        target.pushMessage = null;
    }
}
