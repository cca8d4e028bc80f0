/*
 * Pairs two lists for a FragmentPagerAdapter: page i shows fragmentList item i and its tab shows
 * titleList item i. The page count comes from fragmentList alone, so titleList must have at least
 * as many entries for getPageTitle to find a title for every page.
 */
package com.lanroro.map.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的适配器：标题和Fragment一一对应，第i个标题是第i页的Tab
 */
public class TabLayoutAdapter2 extends FragmentPagerAdapter {
    private List<String> titleList;
    private List<Fragment> fragmentList;

    public TabLayoutAdapter2(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
