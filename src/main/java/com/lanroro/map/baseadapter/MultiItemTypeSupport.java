/*
 * Lets a list adapter pick a layout and view type for each item.
 */
package com.lanroro.map.baseadapter;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
