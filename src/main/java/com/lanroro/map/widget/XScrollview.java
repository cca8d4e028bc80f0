/*
 * A plain ScrollView subclass that adds no behaviour beyond its constructor.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面外层的ScrollView（我的、购物车页面），里面放展开的列表
 */
public class XScrollview extends ScrollView {

    public XScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
