/*
 * Makes a GridView measure every row, so inside a ScrollView it takes its full height and never
 * scrolls itself.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：放在ScrollView里时按全部行的高度测量，自己不再滚动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加上足够大的高度，GridView会把所有行都测量进去
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The AT_MOST size is Integer.MAX_VALUE >> 2 because the top two bits of a MeasureSpec
        // hold the mode. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
