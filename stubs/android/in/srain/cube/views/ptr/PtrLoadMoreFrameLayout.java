// Stand-in for the load-more fork of Ultra Pull To Refresh (in.srain.cube.views.ptr): the frame's pull-up
// part, on top of ultra-ptr 1.0.11's classic frame. When the finger drags up and lets go while the
// content can scroll no further down, it asks its PtrHandler2 whether it may load more and calls
// onLoadMoreBegin; refreshComplete ends that load, and no second one starts before it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PtrLoadMoreFrameLayout extends PtrClassicFrameLayout {

    private PtrHandler2 mPtrHandler2;
    private boolean mLoadingMore;
    private float mDownY;
    private final int mTouchSlop;

    public PtrLoadMoreFrameLayout(Context context) {
        this(context, null);
    }

    public PtrLoadMoreFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrLoadMoreFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // refreshComplete is final and may put off its notice to the UI handlers; it resets the
        // completion hook at once, so that ends the load. The hook itself hands straight back.
        setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                super.reset();
                mLoadingMore = false;
            }

            @Override
            public void run() {
                resume();
            }
        });
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        mPtrHandler2 = ptrHandler instanceof PtrHandler2 ? (PtrHandler2) ptrHandler : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean handled = super.dispatchTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mPtrHandler2 != null && !mLoadingMore
                && !isRefreshing() && mDownY - e.getY() > mTouchSlop
                && mPtrHandler2.checkCanDoLoadMore(this, getContentView(), null)) {
            mLoadingMore = true;
            mPtrHandler2.onLoadMoreBegin(this);
        }
        return handled;
    }
}
