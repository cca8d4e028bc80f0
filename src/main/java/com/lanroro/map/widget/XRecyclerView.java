/*
 * Adds smoothToCenter for RecyclerViews that use a LinearLayoutManager. It finds the item's view,
 * first jumping to the item if it is not laid out. It then smooth-scrolls by the distance between
 * the item's centre and the centre of the padded content area, along the layout orientation.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以把某一项平滑滚动到列表中间的RecyclerView（用于左侧分类栏）
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把position项平滑滚动到列表中间；列表两端的项滚到头为止
     */
    public void smoothToCenter(final int position) {
        LayoutManager manager = getLayoutManager();
        // Other layout managers, a missing adapter, or an out-of-range position do nothing.
        if (!(manager instanceof LinearLayoutManager) || getAdapter() == null
                || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            // 目标项还没有布局出来，先滚到可见，布局完成后再居中
            scrollToPosition(position);
            // Posted so it runs after the jump has been laid out. If the view is still missing,
            // the item stays where the jump placed it.
            post(new Runnable() {
                @Override
                public void run() {
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        centerChild(layoutManager, view);
                    }
                }
            });
            return;
        }
        centerChild(layoutManager, child);
    }

    private void centerChild(LinearLayoutManager layoutManager, View child) {
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Example: a height of 600 with 20 px padding top and bottom gives a centre of 300. A
            // child spanning 500 to 580 has its centre at 540, so the list scrolls by 240. Near
            // either end, smoothScrollBy stops at the list edge.
            int parentCenter = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            smoothScrollBy(0, childCenter - parentCenter);
        } else {
            // The same calculation on the horizontal axis, using the left and right padding.
            int parentCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            smoothScrollBy(childCenter - parentCenter, 0);
        }
    }
}
