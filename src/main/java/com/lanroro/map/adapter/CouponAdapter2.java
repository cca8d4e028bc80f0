/*
 * Renders Coupon entries into the same coupon card layout as CouponAdapter, but binds only store
 * name, price, date range and description. Every card gets the blue stripe, and the restriction
 * lines keep the layout's own text.
 */
package com.lanroro.map.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.Coupon;
import com.lanroro.map.yataipay.R;

public class CouponAdapter2 extends BaseQuickAdapter<Coupon> {
    public CouponAdapter2() {
        super(R.layout.coupon_activity_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon data) {
        helper.setText(R.id.tv_name,data.shopActivity.storeName);
        helper.setText(R.id.tv_price,"￥"+data.couponSource );
        // As in CouponAdapter, the start time is cut to its first ten characters, so it needs at
        // least that many.
        helper.setText(R.id.tv_start_time,data.shopActivity.createTimeStr.substring(0,10)+mContext.getString(R.string.to));
        helper.setText(R.id.tv_end_time,data.shopActivity.endTimeStr.substring(0,10));
        helper.setText(R.id.tv_describe,data.description);
        ImageView imageView=helper.getView(R.id.imageView);


        imageView.setBackgroundResource(R.mipmap.blue_line);
    }
}
