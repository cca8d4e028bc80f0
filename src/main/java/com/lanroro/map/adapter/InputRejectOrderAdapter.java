/*
 * Lists the goods of an order in the return request form, with each row showing the item's image,
 * name and price.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.yataipay.R;

/**
 * 退货申请订单选输入框
 */

public class InputRejectOrderAdapter extends QuickAdapter<OrderGoods> {

    public InputRejectOrderAdapter(Context context) {
        super(context, R.layout.input_refund_order_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderGoods item) {

        //图片
        ImageView imageView = helper.getView(R.id.img);
        // goodsImage is a relative path, so the image host is prepended before Glide loads it.
        Glide.with(context)
                .load("http://image.example" + item.goodsImage)
                .into(imageView);

        helper.setText(R.id.txt_name, item.goodsName);
        // The price is shown as given after a yuan sign, so a goodsPrice of "12.50" displays as
        // ¥12.50.
        helper.setText(R.id.txt_price, String.format("¥%s", item.goodsPrice));
    }
}
