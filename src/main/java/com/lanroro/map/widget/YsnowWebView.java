/*
 * Acts as the second page of the two-page SlidingMenu. When the page is at its top, a downward
 * drag moves the enclosing SlidingMenu back toward page one through dragBy, and lifting the finger
 * calls release. Once pulling starts, every later move in the same gesture goes to the menu, even
 * upward ones.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 商品详情SlidingMenu第二页的网页。网页在顶部时继续下拉，就带着SlidingMenu回到第一页，松手时由SlidingMenu决定是否翻页
 */
public class YsnowWebView extends WebView {

    private float lastY;
    /**
     * 正在带动SlidingMenu
     */
    private boolean pulling = false;

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SlidingMenu menu = SlidingMenu.find(this);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                if (getParent() != null) {
                    // Asks the parent not to intercept the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                // A positive dy is a downward move. It is negated for dragBy, which counts
                // movement toward page two as positive, so a finger going from 300 to 340 gives dy
                // 40 and calls dragBy(-40).
                int dy = (int) (y - lastY);
                if (menu != null && !canScrollVertically(-1) && (pulling || dy > 0)) {
                    pulling = true;
                    menu.dragBy(-dy);
                    lastY = y;
                    return true;
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && menu != null) {
                    pulling = false;
                    menu.release();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
