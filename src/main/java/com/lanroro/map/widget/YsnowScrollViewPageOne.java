/*
 * Acts as the first page of the two-page SlidingMenu. Once its content cannot scroll further, an
 * upward drag is intercepted and passed to the enclosing SlidingMenu through dragBy, and lifting
 * the finger calls release. Dragging back until the menu reaches the top hands the gesture back to
 * normal scrolling. downY, lastY and pulling are reset on each down event and are shared by the
 * intercept and touch handlers.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 商品详情SlidingMenu的第一页。内容滚到底后继续上拉，就带着SlidingMenu往第二页移动，松手时由SlidingMenu决定是否翻页
 */
public class YsnowScrollViewPageOne extends ScrollView {

    private final int touchSlop;
    private float downY;
    private float lastY;
    /**
     * 正在带动SlidingMenu
     */
    private boolean pulling = false;

    public YsnowScrollViewPageOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum upward travel, in pixels for this screen, before a drag past the end is
        // taken over.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 内容到底后的上拉手势由本控件处理（内容不够一屏时系统ScrollView不会拦截）
                if (!canScrollVertically(1) && downY - ev.getRawY() > touchSlop) {
                    // Setting lastY here makes the first move seen by onTouchEvent measure from
                    // the intercept point rather than the down point.
                    lastY = ev.getRawY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SlidingMenu menu = SlidingMenu.find(this);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                // A positive dy means the finger moved up. Going from y 800 to 780 gives dy 20,
                // which moves the menu 20 px toward page two.
                int dy = (int) (lastY - y);
                if (menu != null && !canScrollVertically(1) && (pulling || dy > 0)) {
                    // Example: with the menu at scrollY 30, the finger moves down 50 (dy -50).
                    // Since 30 - 50 ≤ 0, the menu is dragged back to exactly 0 and pulling ends.
                    if (pulling && dy < 0 && menu.getScrollY() + dy <= 0) {
                        // 拉回到了第一页，交还给自己滚动
                        menu.dragBy(-menu.getScrollY());
                        pulling = false;
                    } else {
                        pulling = true;
                        menu.dragBy(dy);
                        lastY = y;
                        // Consuming the move keeps this ScrollView from also scrolling its own
                        // content.
                        return true;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // release is called only if this gesture was moving the menu; otherwise up and
                // cancel go to the ScrollView.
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
