/*
 * Lists a store's activity coupons in sections. Each item row shows the store name, rule
 * description, validity range and a checkbox drawn as a background image, while header rows keep
 * their layout as inflated. Taps on the check area go to the adapter's item-child click callback.
 */
package com.lanroro.map.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.CartCouponSection;
import com.lanroro.map.entity.ShopActivityMemberCoupon;
import com.lanroro.map.yataipay.R;

public class StoreCouponAdapter extends BaseSectionQuickAdapter<CartCouponSection> {

        public StoreCouponAdapter() {
            super(R.layout.coupon_activity_item, R.layout.store_coupon_header, null);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, CartCouponSection item) {


        }
        @Override
        protected void convert(BaseViewHolder helper, CartCouponSection item) {
            final ShopActivityMemberCoupon t = item.t;

            TextView cb = helper.getView(R.id.coupon_cb);
            cb.setVisibility(View.VISIBLE);
            if(t.isChecked()){
                helper.setBackgroundRes(R.id.coupon_cb, R.mipmap.ckbox_commen_checked);
            }else{
                helper.setBackgroundRes(R.id.coupon_cb, R.mipmap.ckbox_commen_uncheck);
            }
            helper.setText(R.id.tv_name, t.shopActivityPromotionRule.shopActivity.storeName)
                    .setText(R.id.tv_price, t.shopActivityPromotionRule.description);
            // substring(0,10) keeps the first ten characters of each time string. Both strings
            // must be at least that long, or it throws StringIndexOutOfBoundsException.
            helper.setText(R.id.tv_start_time, t.shopActivityPromotionRule.shopActivity.createTimeStr.substring(0,10) + mContext.getString(R.string.to));
            helper.setText(R.id.tv_end_time, t.shopActivityPromotionRule.shopActivity.endTimeStr.substring(0,10));

            View huiyuan = helper.getView(R.id.tv_huiyuan);
            View shangpin =helper.getView(R.id.tv_shangpin);
            View describe = helper.getView(R.id.tv_describe);
            // INVISIBLE hides these three labels but keeps their space in the row.
            huiyuan.setVisibility(View.INVISIBLE);
            shangpin.setVisibility(View.INVISIBLE);
            describe.setVisibility(View.INVISIBLE);
            helper.setOnClickListener(R.id.rl_check, new OnItemChildClickListener());
        }
    }
