/*
 * Shows a swipeable pager of four WeatherFM pages under a title bar with its own back icon.
 * onCreateView binds the views, and initData then builds the page list and installs an adapter
 * that serves pages from it. The pages are created with the codes "903" to "906".
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class WeatherListFM extends SwipeBackFragment {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.titlebar)
    TitleBar titlebar;

    private ArrayList<String> iconList;
    private ArrayList<String> timeList;
    String id;

    List<Fragment> fragments;

    /**
     * The argument is stored under the key "TITLE", which onCreate reads back into id.
     */
    public static WeatherListFM newInstance(String id) {
        Bundle args = new Bundle();
        WeatherListFM fragment = new WeatherListFM();
        args.putString("TITLE", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_list_fm, container, false);
        // Binding must happen before initData, which uses both titlebar and viewPager.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
        titlebar.setLeftImageResource(R.mipmap.tianqi_back);
        fragments = new ArrayList<>();
        fragments.add(WeatherFM.newInstance("903"));
        fragments.add(WeatherFM.newInstance("904"));
        fragments.add(WeatherFM.newInstance("905"));
        fragments.add(WeatherFM.newInstance("906"));
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than in the activity.
        FragmentAdatper adatper = new FragmentAdatper(getChildFragmentManager());
        viewPager.setAdapter(adatper);

    }

    /**
     * Serves pages from fragments; the list must be filled before setAdapter, since getCount reads
     * its size.
     */
    public class FragmentAdatper extends FragmentPagerAdapter {
        public FragmentAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so each list entry is the instance shown at its position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
