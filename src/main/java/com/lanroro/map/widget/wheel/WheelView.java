/*
 * Draws a vertical wheel picker whose centre row is the selected item, moved by dragging, flinging
 * or tapping rows above or below it. Item views come from the adapter and sit in an off-window
 * LinearLayout that is rebuilt around the current item, measured here and drawn through a clipped,
 * translated canvas. doScroll adds pixel deltas to an offset and turns it into a new current item
 * plus a leftover offset. An animation runnable drives flings, tap scrolls and the final snap
 * through a Scroller. isScrollingPerformed brackets each scroll so start and finish listeners fire
 * once.
 */
package com.lanroro.map.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lanroro.map.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的条目，中间一项为当前项，手指拖动或甩动切换，松手后自动对齐到最近的一项。
 * 条目View由WheelViewAdapter提供；当前项变化时通知OnWheelChangedListener，
 * 一次滚动(拖动、甩动、点击上下条目)开始和结束时通知OnWheelScrollListener
 */
public class WheelView extends View {

    /**
     * 同时显示的条目数
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * 没有条目时的默认条目高度，dp
     */
    private static final int DEF_ITEM_HEIGHT = 40;
    /**
     * Snap and tap-scroll duration in ms. Offsets of at most MIN_DELTA_FOR_SCROLLING px count as
     * aligned.
     */
    private static final int SCROLL_DURATION = 400;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private static final int LINE_COLOR = 0xFFD0D0D0;
    /**
     * Shadow gradient from nearly opaque white at the outer edge to transparent toward the centre.
     */
    private static final int[] SHADOWS_COLORS = new int[]{0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF};

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;

    /**
     * 当前要画的条目，不挂在窗口上，只用来测量和绘制；第一个子View对应adapter的firstItem项
     */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child. It is negative near the start of the list, where
     * those rows are empty items.
     */
    private int firstItem;
    /**
     * Forces buildItems to rebuild even when the window of rows has not moved.
     */
    private boolean itemsInvalid = true;
    /**
     * Views taken out of itemsLayout, handed back to the adapter as convert views.
     */
    private LinkedList<View> recycledItems = new LinkedList<View>();

    /**
     * 当前项中心相对控件中心的偏移，像素；正数表示条目被往下拖
     */
    private int scrollingOffset = 0;
    /**
     * True from the first scroll callback until finishScrolling. It decides listener notifications
     * and whether a release snaps or counts as a tap.
     */
    private boolean isScrollingPerformed = false;
    /**
     * True while the final snap runs, so its end finishes the scroll instead of starting another
     * snap.
     */
    private boolean justifying = false;
    /**
     * Scroller Y seen on the previous frame. Animations start at 0, so each frame applies only the
     * difference.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                if (!doScroll(delta)) {
                    // 到了第一项或最后一项，停止甩动
                    scroller.forceFinished(true);
                }
            }
            // Being within 1 px of the target counts as done, avoiding an extra frame for a
            // rounding remainder.
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            // A fling or tap scroll ends in justify, which starts a snap with justifying set; when
            // the snap ends, finishScrolling notifies the listeners.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is previous minus current Y, so it is negated: a finger moving down
                // gives a positive delta and moves the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                justifying = false;
                // The fling range is effectively unbounded; doScroll returning false at either end
                // is what stops it.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                startAnimation();
                return true;
            }
        });
        // Long press is off so that a finger held still and then moved still scrolls.
        gestureDetector.setIsLongpressEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // Line thickness is one dp, but never below 1 px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // 旧适配器的条目不再复用
        itemsLayout.removeAllViews();
        recycledItems.clear();
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 直接跳到第index项（不带动画），当前项变化时通知OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped; for example, 12 on a 10-item adapter selects 9. A call
        // for the current item still clears a pending offset.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index == currentItem && scrollingOffset == 0) {
            return;
        }
        stopAnimation();
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void invalidateWheel() {
        // Drops any running animation and the offset, then marks the rows for rebuilding from the
        // adapter on the next measure.
        stopAnimation();
        scrollingOffset = 0;
        itemsInvalid = true;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    // ---------------- 滚动 ----------------

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * 条目移动delta像素（正数向下），换算出新的当前项；两端最多多拉半项。
     *
     * @return false 已经顶到第一项或最后一项
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        // With no items, or a row height not yet measured, there is no position to compute.
        if (count == 0 || itemHeight == 0) {
            return false;
        }
        scrollingOffset += delta;
        // 中心位置，以像素计：第i项在中心时为i * itemHeight
        int position = currentItem * itemHeight - scrollingOffset;
        // The centre may go just under half a row past either end: -19..379 for 40 px rows and 10
        // items. Hitting the limit clamps it and makes the result false.
        int min = -itemHeight / 2 + 1;
        int max = (count - 1) * itemHeight + itemHeight / 2 - 1;
        boolean inRange = true;
        if (position < min) {
            position = min;
            inRange = false;
        } else if (position > max) {
            position = max;
            inRange = false;
        }
        int item = Math.round(position / (float) itemHeight);
        item = Math.max(0, Math.min(count - 1, item));
        // The leftover offset stays within half a row of the new current item.
        scrollingOffset = item * itemHeight - position;
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
        return inRange;
    }

    /**
     * 松手后对齐到当前项
     */
    private void justify() {
        // Example: a leftover offset of 10 snaps by scrolling -10 over SCROLL_DURATION. An offset
        // of -1, 0 or 1 is zeroed at once.
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            justifying = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
            startAnimation();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    /**
     * 点击当前项上下的条目：滚动items项
     */
    private void scrollItems(int items) {
        startScrolling();
        justifying = false;
        lastScrollY = 0;
        // The distance also cancels the leftover offset, so the wheel lands aligned. Example:
        // items 2, offset 5 and 40 px rows give -85 px, moving the rows up two items.
        scroller.startScroll(0, 0, 0, -items * itemHeight - scrollingOffset, SCROLL_DURATION);
        startAnimation();
    }

    private void startAnimation() {
        // Removing any pending step first keeps a single frame chain running.
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    private void stopAnimation() {
        removeCallbacks(animationStep);
        scroller.forceFinished(true);
        justifying = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches, but does nothing with them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时停住正在进行的滚动
                removeCallbacks(animationStep);
                scroller.forceFinished(true);
                justifying = false;
                if (getParent() != null) {
                    // The parent is asked not to intercept on down and on every move, so an
                    // enclosing scroller does not take over vertical drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A release is handled only when no animation is running; after a fling, the animation
        // itself ends in justify.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (isScrollingPerformed) {
                justify();
            } else if (action == MotionEvent.ACTION_UP && itemHeight > 0) {
                // 点击：点在当前项上面或下面的条目就滚过去
                int distance = (int) event.getY() - getHeight() / 2;
                int items = Math.round(distance / (float) itemHeight);
                int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
                if (target != currentItem) {
                    scrollItems(target - currentItem);
                }
            }
        }
        return true;
    }

    // ---------------- 测量和绘制 ----------------

    /**
     * 按当前项准备要画的条目：当前项上下各visibleItems / 2 + 2项，超出范围的用空白项补位
     */
    private void buildItems() {
        if (viewAdapter == null) {
            recycleItems();
            return;
        }
        // Builds visibleItems / 2 + 2 rows on each side, e.g. 4 each side and 9 in all for 5
        // visible, so rows brought in by the offset already exist.
        int half = visibleItems / 2 + 2;
        int first = currentItem - half;
        // Keeps the current rows when nothing is invalid and the window starts at the same index.
        if (!itemsInvalid && first == firstItem && itemsLayout.getChildCount() == half * 2 + 1) {
            return;
        }
        recycleItems();
        firstItem = first;
        for (int i = first; i <= currentItem + half; i++) {
            // poll returns null when the pool is empty, and the adapter then gets no view to
            // reuse.
            View convertView = recycledItems.poll();
            View item;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                item = viewAdapter.getItem(i, convertView, itemsLayout);
            } else {
                item = viewAdapter.getEmptyItem(convertView, itemsLayout);
            }
            // A null from the adapter becomes a blank view, keeping one child per row, which
            // onDraw's index arithmetic relies on.
            if (item == null) {
                item = new View(getContext());
            }
            itemsLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsInvalid = false;
        measureItems(getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void recycleItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledItems.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        // Emptying the layout marks the rows invalid, so the next buildItems refills it.
        itemsInvalid = true;
    }

    private void measureItems(int width) {
        if (width > 0) {
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // Row height is taken from the first row, falling back to 40 dp. Positioning and scrolling
        // use this one height for every row.
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        } else {
            itemHeight = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItems();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact width, rows are measured unconstrained to find their natural width,
            // then capped by an AT_MOST limit.
            measureItems(0);
            width = itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        measureItems(width - getPaddingLeft() - getPaddingRight());
        // The wanted height is visibleItems rows plus padding, e.g. 5 x 40 = 200 px before
        // padding, then resolved against the parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rows are measured again at the final content width, which can change the row height.
        measureItems(right - left - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerY = getPaddingTop() + contentHeight / 2;
        if (getItemsCount() > 0) {
            buildItems();
            canvas.save();
            // 当前项的中心画在控件中心，再加上拖动的偏移
            int centerIndex = currentItem - firstItem;
            float top = centerY + scrollingOffset - centerIndex * itemHeight - itemHeight / 2f;
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), top);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        // 当前项上下两条分隔线
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
        // 上下渐隐
        int shadowHeight = (int) lineTop;
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
}
