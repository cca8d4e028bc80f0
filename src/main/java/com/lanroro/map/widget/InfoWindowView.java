/*
 * Inflates view_info_window_view into this LinearLayout and keeps a reference to the name
 * TextView, so setStoreName can change the text without another lookup.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 地图上点击店铺标注后弹出的信息窗，显示店铺名
 */
public class InfoWindowView extends LinearLayout {

    private TextView storeName;

    public InfoWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_info_window_view, this);
        storeName = findViewById(R.id.info_window_store_name);
    }

    public void setStoreName(String name) {
        storeName.setText(name);
    }
}
