/*
 * Forwards each scroll-position change of a ScrollView to one optional listener, after the base
 * class has handled the change.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is held. Setting a new one replaces the old one, and setting null
        // stops forwarding.
        if (scrollListener != null) {
            scrollListener.onScrollListener(l, t, oldl, oldt);
        }
    }

    /**
     * 滚动监听：新旧两个滚动位置
     */
    public interface ScrollListener {
        /**
         * Receives the new and the previous scroll offsets in pixels, horizontal then vertical.
         */
        void onScrollListener(int left, int top, int oldLeft, int oldTop);
    }
}
