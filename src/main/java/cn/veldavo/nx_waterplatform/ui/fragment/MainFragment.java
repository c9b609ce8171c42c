/*
 * Root screen with a bottom bar of four tabs, each backed by a child SwipeBackFragment kept in
 * mFragments in the same order as the tabs. On first creation all four are loaded into the tab
 * container with the first one shown. After recreation the restored instances are looked up by
 * class-name tag instead. Selecting a tab shows its fragment and hides the previous one, so tab
 * fragments keep their state across switches.
 */
package cn.veldavo.nx_waterplatform.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.fragment.business.BusinessFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.focus.FocusFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.map.MapFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.me.MeFragment;
import cn.veldavo.nx_waterplatform.view.tabbar.BottomBar;
import cn.veldavo.nx_waterplatform.view.tabbar.BottomBarTab;

/**
 * 主界面：底部标签栏切换各标签页，标签页通过start()打开的页面全屏显示在主界面之上
 */
public class MainFragment extends SwipeBackFragment {
    /**
     * Each index matches a BottomBar tab position; onTabSelected indexes it directly with both
     * positions.
     */
    private SwipeBackFragment[] mFragments;
    private BottomBar mBottomBar;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_main, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //标签页，与下面的标签按顺序一一对应
        SwipeBackFragment[] fragments = {
                FocusFragment.newInstance(),
                BusinessFragment.newInstance(),
                MapFragment.newInstance(),
                MeFragment.newInstance()
        };
        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.tab_focus_pre, R.mipmap.tab_focus, "关注"));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.tab_business_pre, R.mipmap.tab_business, "业务"));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.tab_map_pre, R.mipmap.tab_map, "地图"));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.mipmap.tab_me_pre, R.mipmap.tab_me, "我的"));

        // Looks up the first tab by its class name; a match means the child manager restored the
        // tabs after recreation.
        Fragment firstFragment = getChildFragmentManager().findFragmentByTag(fragments[0].getClass().getName());
        if (firstFragment == null) {
            mFragments = fragments;
            // Index 0 is the fragment shown at first, matching the first tab.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments);
        } else {
            //重建时取回已恢复的标签页
            mFragments = new SwipeBackFragment[fragments.length];
            for (int i = 0; i < fragments.length; i++) {
                mFragments[i] = (SwipeBackFragment) getChildFragmentManager().findFragmentByTag(fragments[i].getClass().getName());
            }
        }

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Hides the previous tab and shows the new one; both stay attached, so nothing is
                // rebuilt when switching.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }
}
