/*
 * Makes a ListView measure every item, so inside a ScrollView it takes its full height and never
 * scrolls itself.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：放在ScrollView里时按全部条目的高度测量，自己不再滚动
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加上足够大的高度，ListView会把所有条目都测量进去
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that still leaves the top two MeasureSpec
        // bits free for the mode. The width is measured as requested.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
