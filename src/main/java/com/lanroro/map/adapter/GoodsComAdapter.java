/*
 * Adapter for Comment entries over good_command_list_item. convert sets nothing, so each row shows
 * the layout as inflated.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.Comment;
import com.lanroro.map.yataipay.R;

public class GoodsComAdapter extends BaseQuickAdapter<Comment> {
    public GoodsComAdapter() {
        super(R.layout.good_command_list_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Comment item) {
    }



}
