/*
 * Adds pinch zoom, drag, fling and double-tap zoom to an ImageView by switching it to matrix
 * scaling and setting its image matrix. The drawn matrix is the fit-centre base matrix followed by
 * the gesture matrix, and each gesture edits only the gesture matrix. Each change then goes
 * through the bounds check, which centres or clamps the image and records which horizontal edge
 * has been reached. Touch events go to the scale/drag detector below and to the platform tap
 * detector. Drags let the parent intercept again at the edges, and flings and animated zooms run
 * as runnables posted to the view.
 */
package com.lanroro.map.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.lanroro.map.widget.photoview.gestures.GestureDetector;
import com.lanroro.map.widget.photoview.gestures.OnGestureListener;

/**
 * 给ImageView加上手势缩放：双指缩放、拖动、惯性滑动、双击放大/还原，单击图片回调OnPhotoTapListener。
 * 图片先按FIT_CENTER居中显示，缩放和位移叠加在其上；图片拖到左右边缘时把触摸交还给父控件（如ViewPager翻页）
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Double tap steps through these three scales; pinch zoom stops growing at the max; a release
     * below the min animates back to it. Scales are relative to the fit-centre size, so 1.0 shows
     * the whole image fitted in the view.
     */
    static final float DEFAULT_MAX_SCALE = 3.0f;
    static final float DEFAULT_MID_SCALE = 1.75f;
    static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * Length of an animated zoom in milliseconds.
     */
    static final int ZOOM_DURATION = 200;

    /**
     * Which horizontal edges of the image touch the view's sides, set by checkMatrixBounds and
     * read by onDrag. BOTH means the image is no wider than the view; NONE means it overflows on
     * both sides.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private ImageView mImageView;
    private GestureDetector mScaleDragDetector;
    private android.view.GestureDetector mGestureDetector;

    /**
     * mBaseMatrix：FIT_CENTER；mSuppMatrix：手势带来的缩放和位移
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Scratch matrix rebuilt by getDrawMatrix on each call, so its contents change on the next
     * call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a returned rectangle is overwritten by the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    /**
     * Last laid-out bounds, compared in onGlobalLayout so the base matrix is rebuilt only when the
     * view moves or resizes. They start at zero, so the first layout with nonzero bounds triggers
     * a rebuild.
     */
    private int mIvTop, mIvRight, mIvBottom, mIvLeft;
    private int mScrollEdge = EDGE_BOTH;
    /**
     * The fling in progress, kept so that a new touch-down can stop it.
     */
    private FlingRunnable mCurrentFlingRunnable;

    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this);
        }
        // Only MATRIX mode honours setImageMatrix, so any scale type set before is replaced.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDragDetector = new ScaleDragDetector(imageView.getContext());
        mScaleDragDetector.setOnGestureListener(this);

        // Platform detector used only for single and double taps; drags, flings and pinches come
        // from mScaleDragDetector.
        mGestureDetector = new android.view.GestureDetector(imageView.getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return onPhotoTap(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // 双击在 最小→中等→最大→最小 之间切换
                        float scale = getScale();
                        float x = e.getX();
                        float y = e.getY();
                        // Example: at 1.0 a double tap animates to 1.75, at 2.0 to 3.0, and at 3.0
                        // or above back to 1.0, each zoom centred on the tapped point.
                        if (scale < DEFAULT_MID_SCALE) {
                            setScale(DEFAULT_MID_SCALE, x, y);
                        } else if (scale < DEFAULT_MAX_SCALE) {
                            setScale(DEFAULT_MAX_SCALE, x, y);
                        } else {
                            setScale(DEFAULT_MIN_SCALE, x, y);
                        }
                        return true;
                    }
                });
    }

    /**
     * 单击图片的回调，x、y为点击位置在图片上的比例(0～1)
     */
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 图片换了之后重新计算
     */
    public void update() {
        if (mImageView == null) {
            return;
        }
        // Re-fits the current drawable and discards any gesture zoom or pan.
        updateBaseMatrix(mImageView.getDrawable());
    }

    public float getScale() {
        // The gesture matrix only scales uniformly and translates, so the length of its first
        // column, sqrt(scaleX² + skewY²), is the zoom factor. With no rotation skewY is 0 and this
        // is just scaleX.
        mSuppMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2)
                + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    /**
     * Converts the tap to fractions of the displayed image. Example: image shown from x=100 to
     * x=500, tap at x=200 gives (200-100)/400 = 0.25. A tap outside the image, or with no listener
     * set, returns false.
     */
    private boolean onPhotoTap(MotionEvent e) {
        if (mPhotoTapListener == null) {
            return false;
        }
        RectF displayRect = getDisplayRect();
        if (displayRect != null && displayRect.contains(e.getX(), e.getY())) {
            float xResult = (e.getX() - displayRect.left) / displayRect.width();
            float yResult = (e.getY() - displayRect.top) / displayRect.height();
            mPhotoTapListener.onPhotoTap(mImageView, xResult, yResult);
            return true;
        }
        return false;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch the focus point already moves the image through postScale, so drag deltas
        // are ignored.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        // The raw offset is applied first and checkAndDisplayMatrix then clamps it, so dragging
        // past an edge leaves the image flush with that edge.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        // 拖到左右边缘(或图片没放大)时，让父控件可以拦截，ViewPager就能翻页
        ViewParent parent = mImageView.getParent();
        if (parent != null) {
            // Interception is handed back only when the drag pushes toward a side that is already
            // flush. Example: left edge at the view's left and a rightward drag of at least 1 px.
            // A leftward drag in that state keeps panning the zoomed image.
            if (mScrollEdge == EDGE_BOTH
                    || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                    || (mScrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Each fling builds its own scroller, bounded by the content size without padding.
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        mCurrentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX, (int) velocityY);
        mImageView.post(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Enlarging is refused once the scale reaches DEFAULT_MAX_SCALE, while shrinking is always
        // applied. The check looks at the scale before the step, so one step can carry it past the
        // max.
        if (getScale() < DEFAULT_MAX_SCALE || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable there is nothing to transform, so the event is left unhandled and
        // neither detector sees it.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        // getAction is not masked here, so only DOWN, UP and CANCEL of the first pointer match.
        // Secondary pointer events go straight to the detectors.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 先不让父控件拦截，拖到边缘时在onDrag里放开
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any running fling so the finger takes over immediately.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 缩得比最小还小时弹回最小
                if (getScale() < DEFAULT_MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        v.post(new AnimatedZoomRunnable(getScale(), DEFAULT_MIN_SCALE, rect.centerX(), rect.centerY()));
                    }
                }
                break;
        }
        // ScaleDragDetector.onTouchEvent returns true for every event, so a touch is consumed
        // whenever a drawable exists. The tap detector still has to see each event to recognise
        // taps.
        boolean handled = mScaleDragDetector.onTouchEvent(ev);
        if (mGestureDetector.onTouchEvent(ev)) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onGlobalLayout() {
        if (mImageView == null) {
            return;
        }
        int top = mImageView.getTop();
        int right = mImageView.getRight();
        int bottom = mImageView.getBottom();
        int left = mImageView.getLeft();
        // 控件大小变化后按新大小重新FIT_CENTER
        if (top != mIvTop || bottom != mIvBottom || left != mIvLeft || right != mIvRight) {
            // The new bounds are stored after the rebuild. Any zoom or pan is lost because
            // updateBaseMatrix resets the gesture matrix.
            updateBaseMatrix(mImageView.getDrawable());
            mIvTop = top;
            mIvRight = right;
            mIvBottom = bottom;
            mIvLeft = left;
        }
    }

    private void setScale(float scale, float focalX, float focalY) {
        // Animates from the present scale, so repeated double taps start where the image is now.
        mImageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
    }

    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancelFling();
            mCurrentFlingRunnable = null;
        }
    }

    private Matrix getDrawMatrix() {
        // Base first, gesture second, so gesture translations are in view pixels rather than
        // drawable pixels.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void checkAndDisplayMatrix() {
        // checkMatrixBounds returns false only when there is no drawable; the image matrix is then
        // left untouched.
        if (checkMatrixBounds()) {
            mImageView.setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * 图片显示的区域，没有图片时为null
     */
    private RectF getDisplayRect() {
        // Clamps first so the reported rectangle matches what is drawn, then maps the drawable
        // bounds through the combined matrix.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 限制位移：图片比控件小时居中，比控件大时不留空白；同时记录是否到了左右边缘
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getImageViewHeight();
        // An image not taller than the view is centred. A taller one is pulled up if a gap shows
        // at the top, or down if a gap shows at the bottom. Example: view height 800, image height
        // 600 at top 50 gives deltaY = (800-600)/2 - 50 = 50.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth();
        // Same rule horizontally, and the branch taken also records the edge state for onDrag.
        // EDGE_LEFT means a gap at the left was just closed, so the left edge is now flush.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            mScrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // The correction goes into the gesture matrix, so it persists and later gestures start
        // from the clamped position.
        mSuppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * 按控件大小把图片FIT_CENTER，清掉手势带来的缩放和位移
     */
    private void updateBaseMatrix(Drawable d) {
        if (d == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Reset first, so a drawable or view with zero size leaves an identity base matrix rather
        // than an old one.
        mBaseMatrix.reset();
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales by the smaller ratio and centres the rest. Example: a 2000x1000
            // drawable in a 1000x800 view scales by 0.5 to 1000x500 and is shifted 150 px down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Gesture zoom and pan are dropped, so a new drawable or view size always starts at scale
        // 1.0.
        mSuppMatrix.reset();
        mImageView.setImageMatrix(getDrawMatrix());
        checkAndDisplayMatrix();
    }

    private int getImageViewWidth() {
        // Content size without padding; fitting, clamping and fling bounds all work in this area.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * 单击图片
     */
    public interface OnPhotoTapListener {
        /**
         * @param view 被点击的View
         * @param x    点击位置在图片宽度上的比例
         * @param y    点击位置在图片高度上的比例
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * 逐帧缩放到目标比例
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float mFocalX, mFocalY;
        private final long mStartTime;
        private final float mZoomStart, mZoomEnd;

        /**
         * Timing starts at construction rather than at the first run, so a delay before the first
         * frame shortens the visible animation.
         */
        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            mFocalX = focalX;
            mFocalY = focalY;
            mStartTime = System.currentTimeMillis();
            mZoomStart = currentZoom;
            mZoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // t is elapsed time over ZOOM_DURATION, capped at 1 and eased by the
            // accelerate-decelerate curve. Example: zooming 1.0 to 1.75 with eased t = 0.5 targets
            // 1.375. If the scale is now 1.25, the applied step is 1.375 / 1.25 = 1.1.
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            t = mInterpolator.getInterpolation(t);
            float scale = mZoomStart + t * (mZoomEnd - mZoomStart);
            float deltaScale = scale / getScale();
            // The step goes through onScale, so it gets the same max check and bounds clamping as
            // a pinch, around the focal point captured at the start.
            onScale(deltaScale, mFocalX, mFocalY);
            // Reposts on the next frame until the eased t reaches 1.
            if (t < 1f) {
                mImageView.postOnAnimation(this);
            }
        }
    }

    /**
     * 惯性滑动
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX, mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancelFling() {
            // Stops the scroller; the next run then sees it finished and stops reposting.
            mScroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Scroller positions are the negated image left/top, so panning toward the image's
            // right side grows x. Example: an image 2000 wide at left -300 in a 1000 wide view
            // starts at 300 within 0..1000.
            int startX = Math.round(-rect.left);
            int minX, maxX, minY, maxY;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // When the image fits on an axis, min and max equal the start, so that axis does
                // not move.
                minX = maxX = startX;
            }
            int startY = Math.round(-rect.top);
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // The image moves opposite to the scroller. Example: x going from 300 to 340
                // translates the image by -40, showing more of its right side; the clamp then
                // keeps it within the view.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                // Reposts each frame while computeScrollOffset reports motion.
                mImageView.postOnAnimation(this);
            }
        }
    }

    /**
     * 解析拖动、惯性滑动和双指缩放，结果交给OnGestureListener
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX, mLastTouchY;
        /**
         * -1 means no pointer is tracked; getActiveX/Y then fall back to pointer index 0.
         */
        private int mActivePointerId = -1;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mTouchSlop = configuration.getScaledTouchSlop();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();
                    // A degenerate finger span can give NaN or infinity; such steps are dropped so
                    // they never reach the matrix.
                    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                        return false;
                    }
                    mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        private float getActiveX(MotionEvent ev) {
            int index = ev.findPointerIndex(mActivePointerId);
            return ev.getX(index < 0 ? 0 : index);
        }

        private float getActiveY(MotionEvent ev) {
            int index = ev.findPointerIndex(mActivePointerId);
            return ev.getY(index < 0 ? 0 : index);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isScaling is up to date when onDrag
            // asks.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture gets a new velocity tracker, which is recycled on UP or CANCEL.
                    mActivePointerId = ev.getPointerId(0);
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float x = getActiveX(ev);
                    float y = getActiveY(ev);
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // Dragging starts only once movement from the anchor reaches the touch
                        // slop. The anchor stays at the down point until then, so the first onDrag
                        // carries the whole distance. Example: slop 8 and a 10 px move gives dx
                        // 10.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        mListener.onDrag(dx, dy);
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // 抬起的是正在跟踪的手指，就换成另一根
                    int pointerIndex = ev.getActionIndex();
                    if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                        // With two fingers the other index is 0 or 1. The anchor moves to that
                        // finger so the next move does not jump by the distance between fingers.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        mLastTouchX = ev.getX(newPointerIndex);
                        mLastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mLastTouchX = getActiveX(ev);
                        mLastTouchY = getActiveY(ev);
                        mVelocityTracker.addMovement(ev);
                        // Velocity is in pixels per second. It is negated because the fling
                        // scroller's coordinates run opposite to the image's movement.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        // A fling starts only when either axis reaches the system minimum fling
                        // speed.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // Reached from UP by fall-through, so tracking is reset for both UP and
                    // CANCEL.
                    mActivePointerId = -1;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    break;
            }
            // Always reports handled, so the attacher consumes every touch that reaches this
            // detector.
            return true;
        }
    }
}
