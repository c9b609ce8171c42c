/*
 * Screen that edits navigation settings of the Baidu navigation SDK through BNaviSettingManager's
 * static setters. onCreateView inflates the layout, binds the fields and then runs initData.
 * initData wires up the title bar and three radio groups. Each radio change is sent to the SDK at
 * once, while the two switches are read only when the title bar's confirm action runs initSetting
 * before the screen closes. The five check boxes are bound but not read by any code here.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.baidu.navisdk.adapter.BNaviSettingManager;

/**
 * 导航设置
 */

public class NavigationSettingFM extends SwipeBackFragment {
    /**
     * Fields are filled by the generated binder during ButterKnife.bind and must not be used
     * before onCreateView.
     */
    @Bind(R.id.titlebar)
    TitleBar titleBar;

    @Bind(R.id.boBaoMoShi)
    RadioGroup boBaoMoShi;
    @Bind(R.id.riYeMoShi)
    RadioGroup riYeMoShi;
    @Bind(R.id.shengDianMoShi)
    RadioGroup shengDianMoShi;
    @Bind(R.id.luKuangSwitch)
    SwitchCompat luKuangSwitch;
    @Bind(R.id.switchs2)
    SwitchCompat switchs2;

    @Bind(R.id.dianZiYan)
    CheckBox dianZiYan;
    @Bind(R.id.xianSu)
    CheckBox xianSu;
    @Bind(R.id.anQuan)
    CheckBox anQuan;
    @Bind(R.id.luKuang)
    CheckBox luKuang;
    @Bind(R.id.zhiXin)
    CheckBox zhiXin;

    /**
     * Creates the fragment with an empty arguments Bundle. No state is passed in.
     */
    public static NavigationSettingFM newInstance() {

        Bundle args = new Bundle();

        NavigationSettingFM fragment = new NavigationSettingFM();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of steps matters: bind must come before initData, because initData dereferences
     * titleBar and the radio groups.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_navigation_setting, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Requires a Context, so it must be called while the fragment is attached. The title and
     * action colour are set here rather than in the layout.
     */
    public void initData() {
        titleBar.setTitle("导航设置");
        titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // Pushes the switch states to the SDK before popping back. Leaving the screen any
                // other way skips initSetting, so switch changes made in that visit are not
                // applied.
                initSetting();
                ((SupportActivity) getActivity()).onBackPressedSupport();
            }
        });
        // Sends the code mapped to the newly checked button to the SDK. Button ids not listed
        // leave the setting untouched.
        boBaoMoShi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.xinshou:
                        BNaviSettingManager.setVoiceMode(0);
                        break;
                    case R.id.zhuanjia:
                        BNaviSettingManager.setVoiceMode(1);
                        break;
                    case R.id.jinyin:
                        BNaviSettingManager.setVoiceMode(2);
                        break;
                }
            }
        });
        // Same pattern as the first group. Note that the codes are not in button order, for
        // example the third button sends 1.
        riYeMoShi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baitian:
                        BNaviSettingManager.setDayNightMode(2);
                        break;
                    case R.id.heiye:
                        BNaviSettingManager.setDayNightMode(3);
                        break;
                    case R.id.zidongriye:
                        BNaviSettingManager.setDayNightMode(1);
                        break;
                }
            }
        });
        // The third option sends 0 while the first sends 1, so keep the id-to-code pairs as
        // written.
        shengDianMoShi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.kaiqi:
                        BNaviSettingManager.setPowerSaveMode(1);
                        break;
                    case R.id.guanbi:
                        BNaviSettingManager.setPowerSaveMode(2);
                        break;
                    case R.id.zidongsd:
                        BNaviSettingManager.setPowerSaveMode(0);
                        break;
                }
            }
        });
    }

    /**
     * 导航设置
     */
    private void initSetting() {
        // Checked sends 1 and unchecked sends 0. The switch below follows the same rule.
        if (switchs2.isChecked()) {
            BNaviSettingManager
                    .setShowTotalRoadConditionBar(1);
        } else {
            BNaviSettingManager
                    .setShowTotalRoadConditionBar(0);
        }
        if (luKuangSwitch.isChecked()) {
            BNaviSettingManager
                    .setRealRoadCondition(1);
        } else {
            BNaviSettingManager
                    .setRealRoadCondition(0);
        }
    }
}
