/*
 * Lists a merchant's goods (GoodsDetails) in a BaseQuickAdapter that starts with no data. Each row
 * shows the name, the image and the store price after a full-width yen sign. Tapping a row opens
 * GoodsDetailActivity for the item's specId.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.yataipay.R;

public class MerchantAdapter extends BaseQuickAdapter<GoodsDetails> {

    public MerchantAdapter() {
        // With null data the base adapter starts from an empty list, and items are supplied to it
        // later.
        super(R.layout.merchant_rcy_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsDetails item) {

        helper.setText(R.id.tv_title, item.goodsName);
        ImageView ivImage = helper.getView(R.id.goods_img);
        ImageView noGoodsImage = helper.getView(R.id.no_goods);
        Glide.with(mContext).load("http://images.shop.example" + item.goodsImage).into(ivImage);
        // Plain concatenation with no number formatting, so a goodsStorePrice of 9.9 shows as
        // "￥9.9".
        helper.setText(R.id.tv_price, "￥" + item.goodsStorePrice);
        // 备注
        TextView tvRemark = helper.getView(R.id.item_goods_list_last);

        int num = item.goodsTotalStorage;
        LinearLayout ll_last = helper.getView(R.id.ll_last);
        // The remark row and the out-of-stock image are both hidden on every bind, whatever
        // goodsTotalStorage holds.
        ll_last.setVisibility(View.GONE);
        noGoodsImage.setVisibility(View.GONE);

        helper.setOnClickListener(R.id.merchant_rcy_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("specId", item.specId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
