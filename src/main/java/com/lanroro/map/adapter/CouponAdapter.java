/*
 * Renders ShopActivityMemberCoupon entries as coupon_activity_item cards: store name, price with a
 * yuan sign, a date range, description, a goods-restriction line chosen by goodsType and a
 * membership line. The isUser value given to the constructor picks the card stripe. A value of 1
 * makes every card gray; any other value lets each coupon's own isUser decide.
 */
package com.lanroro.map.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.ShopActivityMemberCoupon;
import com.lanroro.map.yataipay.R;

public class CouponAdapter extends BaseQuickAdapter<ShopActivityMemberCoupon> {
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    int isUser= 1;
    public CouponAdapter(int isUser) {
        super(R.layout.coupon_activity_item,null);
        this.isUser=isUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopActivityMemberCoupon data) {
        helper.setText(R.id.tv_name,data.shopActivityPromotionRule.shopActivity.storeName);
        helper.setText(R.id.tv_price,"￥"+data.shopActivityPromotionRule.couponSource );
        // Only the first ten characters of createTimeStr are kept, and the "to" string is
        // appended. The string must be at least ten characters long, or substring throws.
        helper.setText(R.id.tv_start_time,data.shopActivityPromotionRule.shopActivity.createTimeStr.substring(0,10)+mContext.getString(R.string.to));
        helper.setText(R.id.tv_end_time,data.shopActivityPromotionRule.shopActivity.endTimeStr.substring(0,10));
        helper.setText(R.id.tv_describe,data.shopActivityPromotionRule.description);
        // goodsType values 0 to 4 each pick one restriction string. Any other value sets no text
        // on tv_shangpin.
        if(data.shopActivityPromotionRule.shopActivity.goodsType==0){
            helper.setText(R.id.tv_shangpin,mContext.getString(R.string.product_restrictions_all_products));
        }else if(data.shopActivityPromotionRule.shopActivity.goodsType==1){
            helper.setText(R.id.tv_shangpin,mContext.getString(R.string.merchandise_restrictions_specify_a_merchandise_category));
        }else if(data.shopActivityPromotionRule.shopActivity.goodsType==2){
            helper.setText(R.id.tv_shangpin,mContext.getString(R.string.product_restrictions_specify_the_product_type));
        }else if(data.shopActivityPromotionRule.shopActivity.goodsType==3){
            helper.setText(R.id.tv_shangpin,mContext.getString(R.string.product_restrictions_specify_the_brand));
        }else if(data.shopActivityPromotionRule.shopActivity.goodsType==4){
            helper.setText(R.id.tv_shangpin,mContext.getString(R.string.restrictions_on_merchandise_specified_goods));
        }
        // A null memberGrade means the coupon is open to all members. Otherwise the label is
        // followed by the grade name. shopActivityMembership itself is dereferenced in both cases.
        if(data.shopActivityPromotionRule.shopActivity.shopActivityMembership.memberGrade!=null){
            helper.setText(R.id.tv_huiyuan,mContext.getString(R.string.membership_restrictions)+data.shopActivityPromotionRule.shopActivity.shopActivityMembership.memberGrade.gradeName);
        }else {
            helper.setText(R.id.tv_huiyuan,mContext.getString(R.string.membership_restrictions_all_members));
        }

        ImageView imageView=helper.getView(R.id.imageView);
        // The adapter-wide flag takes priority: with 1, the coupon's own isUser is never read.
        if(isUser==1){
            imageView.setBackgroundResource(R.mipmap.gray_line);
        }else {
        // Per coupon, isUser 1 or 2 gives the gray stripe and 0 gives the blue stripe. Other
        // values set no background.
        if(data.isUser==2||data.isUser==1){
            imageView.setBackgroundResource(R.mipmap.gray_line);
        }else if(data.isUser==0){
            imageView.setBackgroundResource(R.mipmap.blue_line);
        }}
    }
}
