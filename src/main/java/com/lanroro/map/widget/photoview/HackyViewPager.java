/*
 * A ViewPager whose intercept and touch handlers return false instead of letting an
 * IllegalArgumentException from the base class propagate.
 */
package com.lanroro.map.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager。双指缩放时ViewPager拦截触摸偶尔会抛IllegalArgumentException(pointerIndex out of range)，
 * 这里吞掉这个异常，不让应用崩溃
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the event is not intercepted, so the child keeps receiving it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as unhandled.
            return false;
        }
    }
}
