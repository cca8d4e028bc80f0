/*
 * Draws five stars side by side for display only. Each star is drawn first in grey, then overlaid
 * in orange clipped to the fraction of the score that falls on that star. One star path is built
 * once in the constructor and translated for each star. Measurement sizes the view to exactly fit
 * the row plus padding.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只用来显示的星级评分：一排5颗星，按分数填色，可显示半颗星（如3.5分）
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;
    private static final int COLOR_FILL = 0xFFFFAA00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * 星的边长和星间距，像素
     */
    private final float starSize;
    private final float starPadding;
    private float star = 0;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with screen density. At density 2 each star is 28 px wide, with 6 px gaps
        // between stars.
        starSize = 14 * density;
        starPadding = 3 * density;
        paint.setStyle(Paint.Style.FILL);
        buildStarPath();
    }

    /**
     * 设置分数，0～5
     */
    public void setStar(float star) {
        // Clamps out-of-range scores (7 becomes 5, -1 becomes 0), then redraws.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    /**
     * 以(0,0)为左上角、边长starSize的五角星
     */
    private void buildStarPath() {
        float r = starSize / 2;
        // Inner corners sit at 0.382 of the outer radius, the ratio that gives a regular
        // five-pointed star.
        float inner = r * 0.382f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees, alternating
            // between an outer tip and an inner corner.
            double angle = Math.toRadians(-90 + i * 36);
            float len = i % 2 == 0 ? r : inner;
            float x = (float) (r + len * Math.cos(angle));
            float y = (float) (r + len * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the content width is 5*28 + 4*6 = 164 px. resolveSize lets the parent's
        // spec cap or override it.
        int contentWidth = (int) Math.ceil(STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row vertically in the space left between the top and bottom padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // save/restore wraps both the translation and the clip for this one star.
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starPadding), top);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // 这颗星要填色的比例：整颗、部分或不填
            float fill = Math.max(0, Math.min(1, star - i));
            // For a score of 3.5, stars 0 to 2 get fill 1, star 3 gets 0.5 so only its left half
            // is orange, and star 4 gets 0 and stays grey.
            if (fill > 0) {
                // The clip lasts only until restore, so it never affects the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }
}
