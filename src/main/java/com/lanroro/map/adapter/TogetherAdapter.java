/*
 * Binds goods details into goods list rows, showing the description and the market price.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class TogetherAdapter extends BaseQuickAdapter<GoodsDetails> {
    public TogetherAdapter (int layoutResId, List<GoodsDetails> data) {
        super(R.layout.item_goodslist, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsDetails item) {
        // The price text is the yuan sign followed by goodsMarketPrice as it is, with no
        // formatting.
        helper.setText(R.id.item_goods_list_des, item.goodsDescription)
                .setText(R.id.goods_price, "￥" + item.goodsMarketPrice);
    }
}
