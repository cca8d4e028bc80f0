/*
 * Page adapter that inflates layoutId afresh for every page and has the subclass fill it through
 * initPagerItem with the matching element of data. setData swaps in a new list (null becomes
 * empty) and notifies the pager; destroyItem detaches the page, so page views are not reused.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 每页用同一个布局的ViewPager适配器：每页由layout生成，子类在initPagerItem里填数据
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private List<T> data = new ArrayList<T>();

    public BasePagerAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        // The given list is stored by reference, so getCount follows later changes made to it
        // through the caller's list.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 给第position页填数据
     */
    protected abstract void initPagerItem(View view, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added explicitly below and returned as the
        // page key.
        View view = inflater.inflate(layoutId, container, false);
        initPagerItem(view, data.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
