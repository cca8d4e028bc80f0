/*
 * Draws num filled circles in a row, centered inside the padding, with the selected index in a
 * highlight color. setNum changes the count and requests a new measure, because the width depends
 * on the count. setSelected only repaints. Sizes are fixed in dp and converted to pixels with the
 * screen density.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图/引导页的圆点指示器：一排num个圆点，当前页的圆点高亮
 */
public class DotView extends View {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFE8372C;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 圆点半径和圆点间距，像素
     */
    private final float radius;
    private final float spacing;

    private int num = 0;
    private int selected = 0;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        spacing = 8f * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置圆点个数，选中第一个
     */
    public void setNum(int num) {
        // A negative count becomes 0, which draws nothing and measures a content width of zero.
        this.num = Math.max(num, 0);
        this.selected = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 高亮第index个圆点
     */
    public void setSelected(int index) {
        // Indexes out of range are ignored, and that includes any index while num is 0.
        if (index < 0 || index >= num) {
            return;
        }
        this.selected = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is num diameters plus num − 1 gaps. At density 2 the radius is 7 px and the
        // spacing 16 px, so 3 dots need 42 + 32 = 74 px and a height of 14 px.
        int contentWidth = num == 0 ? 0 : (int) Math.ceil(num * radius * 2 + (num - 1) * spacing);
        int contentHeight = (int) Math.ceil(radius * 2);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num == 0) {
            return;
        }
        // 一排圆点在控件内水平、垂直居中
        float contentWidth = num * radius * 2 + (num - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // x starts at the center of the first dot, and each step moves it one diameter plus one
        // gap.
        float x = getPaddingLeft() + (innerWidth - contentWidth) / 2 + radius;
        float y = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < num; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
