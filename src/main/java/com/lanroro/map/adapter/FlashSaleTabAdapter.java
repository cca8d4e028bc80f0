/*
 * Supplies one FlashSaleFragment page per QiangClass entry. Each fragment receives its entry's
 * dictionaryValue under "dictionaryValue", and the page's tab title is the entry's dictionaryName.
 */
package com.lanroro.map.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanroro.map.FlashSaleFragment;
import com.lanroro.map.entity.QiangClass;

import java.util.List;

public class FlashSaleTabAdapter  extends FragmentPagerAdapter {
    private List<QiangClass> titleList;

    public FlashSaleTabAdapter(FragmentManager fm, List<QiangClass>titleList) {
        super(fm);
        this.titleList=titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // The value is passed through fragment arguments, which Android keeps when it re-creates
        // the fragment.
        FlashSaleFragment flashSaleFragment = new  FlashSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dictionaryValue",titleList.get(position).dictionaryValue);
        flashSaleFragment.setArguments(bundle);
        return flashSaleFragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem and getPageTitle are not called for it.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).dictionaryName;
    }
}
