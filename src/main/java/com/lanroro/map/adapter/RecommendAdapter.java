/*
 * Shows recommended goods as tiles with a name, an image loaded through Glide and a price prefixed
 * by a full-width yuan sign. Tapping a tile opens GoodsDetailActivity for its specId, but only
 * when the network is reachable. Otherwise a toast reports the broken network and nothing opens.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.entity.RecommendForYou;
import com.lanroro.map.utils.NetWorkUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

public class RecommendAdapter extends BaseQuickAdapter<RecommendForYou> {
    public RecommendAdapter() {
        super(R.layout.merchant_rcy_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendForYou item) {
        helper.setText(R.id.tv_title, item.goodsName);
        ImageView draweeView =helper.getView(R.id.goods_img);
        ImageView noGoods =helper.getView(R.id.no_goods);
        Glide.with(mContext).load("http://images.example" +item.goodsImage).into(draweeView);
        helper.setText(R.id.tv_price, "￥" + item.goodsStorePrice);
        LinearLayout llLast =helper.getView(R.id.ll_last);
        // The ll_last block and the no_goods image are hidden on every bind, so recycled rows in
        // this list never show them.
        llLast.setVisibility(View.GONE);
        noGoods.setVisibility(View.GONE);
        helper.setOnClickListener(R.id.merchant_rcy_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("specId", item.specId);
                intent.putExtras(bundle);
                // Reachability is checked when the tile is tapped, not when it is bound, so a row
                // bound while online still refuses to open after the connection drops.
                if (NetWorkUtil.isNetworkReachable()) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.getInstance().showToast(mContext.getString(R.string.sorry_broken_network));
                }
            }
        });
    }
}
