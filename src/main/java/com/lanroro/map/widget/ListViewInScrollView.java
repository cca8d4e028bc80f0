/*
 * Makes a ListView report the total height of all its rows, so an enclosing ScrollView scrolls the
 * whole list as one block.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：测量时把所有条目的高度都算进去，整表展开显示
 */
public class ListViewInScrollView extends ListView {

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加上足够大的高度，ListView会把所有条目都测量进去
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced. The size is Integer.MAX_VALUE >> 2 because a
        // MeasureSpec keeps its mode in the top two bits, so the size must fit in the lower 30.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
