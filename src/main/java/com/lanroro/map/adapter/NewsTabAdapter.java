/*
 * Feeds a paged tab view from a list of ClassListBean categories. Each page is a new NewsFragment
 * whose arguments carry that category's acId and its section list, and each tab title is the
 * category's acName.
 */
package com.lanroro.map.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanroro.map.NewsFragment;
import com.lanroro.map.entity.ClassListBean;
import com.lanroro.map.entity.SectionClassVoListBean;

import java.util.ArrayList;
import java.util.List;

public class NewsTabAdapter extends FragmentPagerAdapter {

    private List<ClassListBean> classArray;

    public NewsTabAdapter(FragmentManager fm, List<ClassListBean> classArray) {
        super(fm);
        this.classArray = classArray;

    }


    @Override
    public Fragment getItem(int position) {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("acId", classArray.get(position).acId);
        ArrayList<SectionClassVoListBean> sectionClassVoList = classArray.get(position).sectionClassVoList;
        bundle.putParcelableArrayList("sectionClassVoList", sectionClassVoList);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager does not ask getItem or getPageTitle for any
        // position.
        return classArray == null ? 0 : classArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classArray.get(position).acName;
    }

}
