/*
 * Supplies the tab pages of a ViewPager, one GrouponFragment per QiangClass entry, titled by the
 * entry's dictionaryName. Each fragment receives its page position and the entry's dictionaryValue
 * as arguments.
 */
package com.lanroro.map.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanroro.map.entity.QiangClass;

import java.util.List;

public class GrouponTabAdapter extends FragmentPagerAdapter {
    private List<QiangClass> titleList;

    public GrouponTabAdapter(FragmentManager fm, List<QiangClass> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter asks for it only when the
        // FragmentManager holds no fragment for that position yet.
        GrouponFragment grouponFragment = new GrouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("dictionaryValue", titleList.get(position).dictionaryValue);
        grouponFragment.setArguments(bundle);
        return grouponFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).dictionaryName;
    }
}
