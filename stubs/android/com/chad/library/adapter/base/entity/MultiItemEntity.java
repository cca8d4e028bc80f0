// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): a list entry that carries its own
// item type, set by the subclass.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }
}
