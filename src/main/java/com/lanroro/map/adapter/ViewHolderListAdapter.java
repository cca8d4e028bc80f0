/*
 * ListView adapter over its own growing list that keeps one holder per row view. When no recycled
 * view is given, getView asks the subclass for a row (getConvertView), a new holder (getHolder),
 * fills the holder in findView and stores it as the row's tag; a recycled row just gives back its
 * tag. refreshView then runs on every call to show that position's item. addListData only appends,
 * so the caller must notify the list afterwards.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带ViewHolder的列表适配器：T为数据，H为ViewHolder。
 * 子类提供条目View(getConvertView)、新的ViewHolder(getHolder)，在findView里找控件，在refreshView里填数据
 */
public abstract class ViewHolderListAdapter<T, H> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> listData = new ArrayList<T>();

    public ViewHolderListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 追加数据，调用者再notifyDataSetChanged()
     */
    public void addListData(List<T> list) {
        if (list != null) {
            // A null list is ignored; otherwise its elements are appended after the existing ones,
            // never replacing them.
            listData.addAll(list);
        }
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        H holder;
        // getConvertView, getHolder and findView run only for new rows, so per-item work belongs
        // in refreshView, since a recycled row may have shown a different item.
        if (convertView == null) {
            convertView = getConvertView(item, mInflater, position);
            holder = getHolder();
            findView(convertView, holder, item);
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds only if every recycled row came from this adapter's own
            // getConvertView path, which tagged it with an H.
            holder = (H) convertView.getTag();
        }
        refreshView(position, item, convertView, holder);
        return convertView;
    }

    /**
     * 生成条目View
     */
    protected abstract View getConvertView(T item, LayoutInflater mInflater, int position);

    /**
     * 新的ViewHolder
     */
    protected abstract H getHolder();

    /**
     * 在条目View里找到控件放进holder
     */
    protected abstract void findView(View convertView, H holder, T item);

    /**
     * 把第position项的数据显示到holder的控件上
     */
    protected abstract void refreshView(int position, T item, View convertView, H holder);

    /**
     * value为空时返回defaultValue
     */
    protected String getUnNullString(String value, String defaultValue) {
        // Example: getUnNullString("", "-") and getUnNullString(null, "-") both return "-".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
