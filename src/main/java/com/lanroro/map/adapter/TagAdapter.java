/*
 * Supplies the tag views for a FlowLayout tag list and holds the set of positions to show as
 * checked. Whoever registers through setOnDataChangedListener is told through notifyDataChanged
 * when the selection is replaced. Subclasses build each tag's view in getView from its data item.
 */
package com.lanroro.map.adapter;

import android.view.View;

import com.lanroro.map.widget.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout的标签适配器：提供每个标签的View，以及预先选中的标签
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private Set<Integer> mCheckedPosList = new HashSet<Integer>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * 设置选中的标签位置（替换原来的选中），并刷新TagFlowLayout
     */
    public void setSelectedList(Set<Integer> set) {
        // The given positions are copied into the adapter's own set, so later edits to the
        // caller's set have no effect; null clears the selection, and duplicate positions collapse
        // into one.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        // Returns the adapter's live set rather than a copy, so changes made through it change the
        // selection without a notification.
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        // Only one listener is kept; with none set, the notification is dropped.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public interface OnDataChangedListener {
        void onChanged();
    }
}
