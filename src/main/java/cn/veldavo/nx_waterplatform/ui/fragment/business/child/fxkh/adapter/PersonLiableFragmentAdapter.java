/*
 * Serves a fixed list of fragments to a ViewPager, with each page title taken from a parallel list
 * at the same index.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 防汛责任制的三个页签
 */
public class PersonLiableFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;

    public PersonLiableFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, because getCount counts
        // fragments alone.
        return titles.get(position);
    }
}
