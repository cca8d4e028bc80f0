/*
 * A Scroller that ignores any requested duration and always scrolls over mScrollDuration, using a
 * quintic ease-out curve. initViewPagerScroll swaps it into a ViewPager's private mScroller field
 * through reflection, so that pager's page changes run at this speed.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 放慢ViewPager翻页速度的Scroller（用于广告轮播），翻页时长固定为mScrollDuration
 */
public class ViewPagerScroller extends Scroller {

    /**
     * 翻页时长，毫秒
     */
    private int mScrollDuration = 1000;

    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // 与ViewPager自带的减速曲线一致
            t -= 1.0f;
            // t runs from 0 to 1. At t = 0.5 the result is 1 - 0.5^5 = 0.96875, so most of the
            // distance is covered early.
            return t * t * t * t * t + 1.0f;
        }
    };

    public ViewPagerScroller(Context context) {
        super(context, sInterpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded, so every scroll the pager starts takes
        // mScrollDuration, 1000 ms.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 用本Scroller替换ViewPager内部的mScroller
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
