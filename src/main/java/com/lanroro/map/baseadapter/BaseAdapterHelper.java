/*
 * Per-row view cache used by QuickAdapter. get() reuses the helper stored in convertView's tag
 * when it was made for the same layoutId, updating its position; otherwise it inflates a new row
 * and tags it with a new helper. getView(id) remembers findViewById results in a SparseArray, and
 * each setter returns this so calls can be chained.
 */
package com.lanroro.map.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 一行布局的控件缓存（放在 convertView 的 tag 里），setXxx 方法可以链式调用
 */
public class BaseAdapterHelper {

    /**
     * Keyed by view id; valid for the row's whole life because the helper and its convertView are
     * created together and never separated.
     */
    private final SparseArray<View> views;
    private final Context context;
    private final View convertView;
    private int position;
    private final int layoutId;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * convertView 为空或布局不同时新建，否则复用
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Example: a recycled row inflated from layout A, handed back when layout B is asked for,
        // gets a fresh inflation instead of a helper whose cached ids belong to A.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)
                || ((BaseAdapterHelper) convertView.getTag()).layoutId != layoutId) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
        // The position must be refreshed because a recycled row last showed a different position.
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * 按id取控件（有缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // If the id is not in the row, null is cached, so the next call searches again; the
            // setters below dereference the result and need the id to exist.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 整行的 View
     */
    public View getView() {
        return convertView;
    }

    /**
     * 当前行的位置
     */
    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 给行内的 ListView/GridView 设置适配器
     */
    @SuppressWarnings("unchecked")
    public BaseAdapterHelper setAdapter(int viewId, Adapter adapter) {
        // AdapterView is used raw so any ListView or GridView id works, hence the unchecked
        // suppression.
        AdapterView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }
}
