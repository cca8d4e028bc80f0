/*
 * Fills a grid of hot search terms, placing one string per cell in the tv_label text view of the
 * grid item layout.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.yataipay.R;

/**
 * 热门搜索适配器
 */

public class HotSearchAdapter extends QuickAdapter<String> {

    public HotSearchAdapter(Context context) {
        super(context, R.layout.hot_search_gridview_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {

        helper.setText(R.id.tv_label, item);
    }
}
