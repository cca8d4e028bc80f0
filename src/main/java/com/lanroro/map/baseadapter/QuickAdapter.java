/*
 * BaseAdapter holding its own copy of the data list. getView gets a row through
 * BaseAdapterHelper.get and hands it with the item to the subclass's convert, which fills it in.
 * Each mutator changes the list and then calls notifyDataSetChanged.
 */
package com.lanroro.map.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：子类只需在 convert 中用 BaseAdapterHelper 给一行填数据
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The input is copied, so later edits to the caller's list do not reach the adapter; null
        // starts empty.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end returns null, so convert must accept a null item; a negative
        // position still throws.
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /**
     * 给一行填数据
     */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        data.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to elem. With T as Integer, remove(5) picks the int
     * overload below and removes index 5, not the value 5.
     */
    public void remove(T elem) {
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        // The list is cleared before copying, so passing this adapter's own data list would leave
        // it empty.
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
