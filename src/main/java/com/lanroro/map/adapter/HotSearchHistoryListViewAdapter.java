/*
 * Shows the search history as a list with one string per row in tv_label; it differs from
 * HotSearchAdapter only in its row layout.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.yataipay.R;

/**
 * 热门搜索历史
 */

public class HotSearchHistoryListViewAdapter extends QuickAdapter<String> {

    public HotSearchHistoryListViewAdapter(Context context) {
        super(context, R.layout.hot_search_listview_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {

        helper.setText(R.id.tv_label, item);
    }
}
