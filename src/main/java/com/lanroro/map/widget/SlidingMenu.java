/*
 * Holds two full-height pages in a vertical scroll. Its scroll position is moved only by the page
 * widgets calling dragBy and release; its own touch handling and focus-driven scrolling are
 * disabled. onMeasure stretches every child of the single wrapper to the measured height, so page
 * two starts at scrollY equal to pageHeight. release picks a page using a one-sixth threshold and
 * animates there with a Scroller stepped by a posted Runnable, while onScrollChanged records which
 * page edge was last reached. The second page's URL loads once both the web view and the URL are
 * set.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 商品详情的上下两页：第一页是商品信息(YsnowScrollViewPageOne)，第二页是图文详情网页(YsnowWebView)。
 * 布局为本控件内放一个竖直的LinearLayout，其中依次放这两页，每页高度都等于本控件的高度。
 * 第一页滑到底后继续上拉、或网页在顶部时继续下拉，由两页通过dragBy/release带动本控件翻页；
 * 本控件自己不响应手指滚动，也不随子控件获得焦点而滚动
 */
public class SlidingMenu extends ScrollView {

    private static final int PAGE_SCROLL_DURATION = 300;

    /**
     * Height of one page. It stays 0 until the first measure with a ViewGroup child; clamping and
     * thresholds are based on it.
     */
    private int pageHeight = 0;
    /**
     * 最近一次停在第二页（滚动停在两页的边界时更新）
     */
    private boolean isPageTwo = false;
    private YsnowWebView webView;
    private String url;
    /**
     * The last URL handed to the web view, so a repeated setUrl or setWebview with the same URL
     * does not reload the page.
     */
    private String loadedUrl;

    private final Scroller pageScroller;
    /**
     * Animation step: scrolls to the Scroller's current Y and reposts itself each frame until
     * computeScrollOffset reports the scroll finished.
     */
    private final Runnable pageScrollStep = new Runnable() {
        @Override
        public void run() {
            if (pageScroller.computeScrollOffset()) {
                scrollTo(0, pageScroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageScroller = new Scroller(context);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // The pages are re-stretched only when the height changes, so layout params are not reset
        // and remeasured on every pass.
        if (height > 0 && height != pageHeight && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            // 两页都撑满本控件的高度，然后重新测量
            pageHeight = height;
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            for (int i = 0; i < wrapper.getChildCount(); i++) {
                wrapper.getChildAt(i).getLayoutParams().height = height;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keeps the second page in view after a height change, because the old scrollY no
            // longer equals the new page height.
            if (isPageTwo) {
                scrollTo(0, pageHeight);
            }
        }
    }

    /**
     * 第二页的网页
     */
    public void setWebview(YsnowWebView webView) {
        this.webView = webView;
        loadUrl();
    }

    /**
     * 第二页网页的地址
     */
    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    private void loadUrl() {
        // Either setter may be called first. Loading waits until the web view exists and the URL
        // is non-empty and differs from the last one loaded.
        if (webView != null && !TextUtils.isEmpty(url) && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }

    /**
     * 跟着手指移动dy像素（正数向第二页方向），限制在两页之间
     */
    void dragBy(int dy) {
        // A finger drag cancels any running page animation, so the animation and the drag do not
        // both move scrollY.
        removeCallbacks(pageScrollStep);
        pageScroller.forceFinished(true);
        // Clamped to the range 0 to pageHeight. With pageHeight 1200 and scrollY 1150, a dy of 100
        // stops at 1200.
        int y = Math.max(0, Math.min(pageHeight, getScrollY() + dy));
        scrollTo(0, y);
    }

    /**
     * 手指抬起：拖过一页的1/6就翻页，否则回到原来那页
     */
    void release() {
        // Example with pageHeight 1200, so the threshold is 200. From page one, releasing at
        // scrollY 250 goes to page two, while releasing at 150 returns. From page two, releasing
        // at 1050 (150 away) stays, while releasing at 950 goes back to page one.
        int threshold = pageHeight / 6;
        boolean toPageTwo;
        if (isPageTwo) {
            toPageTwo = pageHeight - getScrollY() <= threshold;
        } else {
            toPageTwo = getScrollY() > threshold;
        }
        scrollToPage(toPageTwo ? pageHeight : 0);
    }

    /**
     * 逐帧滚到targetY
     */
    private void scrollToPage(int targetY) {
        removeCallbacks(pageScrollStep);
        pageScroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), PAGE_SCROLL_DURATION);
        postOnAnimation(pageScrollStep);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // isPageTwo changes only when scrolling lands exactly on a page edge. Positions in between
        // keep the last value, which release uses as the starting page.
        if (t == 0) {
            isPageTwo = false;
        } else if (pageHeight > 0 && t == pageHeight) {
            isPageTwo = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent leaves every gesture to the pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the view from scrolling when a child inside it, such as the web view,
        // takes focus.
        return 0;
    }

    /**
     * 找到包含view的SlidingMenu
     */
    static SlidingMenu find(View view) {
        // Walks up the parent chain and returns null when the view is not inside a SlidingMenu.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof SlidingMenu) {
                return (SlidingMenu) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
