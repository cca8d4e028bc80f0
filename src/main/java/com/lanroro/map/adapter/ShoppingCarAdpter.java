/*
 * Adapts a list of GoodsDetails to a RecyclerView using the layout id and data passed by the
 * caller, and rows show that layout as inflated.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.GoodsDetails;

import java.util.List;

public class ShoppingCarAdpter extends BaseQuickAdapter<GoodsDetails> {

    public ShoppingCarAdpter(int layoutResId, List<GoodsDetails> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, GoodsDetails item) {

    }
}
