/*
 * Binds RecommendBean items into new-goods cards showing an image, the store price with a yen
 * sign, and the name. Tapping a card opens GoodsDetailActivity for that item's specId.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.RecommendBean;
import com.lanroro.map.yataipay.R;

public class MainNewGoodsAdapter extends QuickAdapter<RecommendBean> {

    public MainNewGoodsAdapter(Context context) {
        super(context, R.layout.new_goods_up_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final RecommendBean item) {
        ImageView goodsImage = helper.getView(R.id.goods_img);
        // thumbnail(0.1f) shows a 10%-size version first, smaller than the 0.4 used on home
        // floors. The default image shows until either version loads.
        Glide.with(context).load("http://images.shop.example" + item.goodsImage).thumbnail(0.1f).placeholder(R.drawable.img_default).into(goodsImage);
        helper.setText(R.id.goods_price, String.format("\u00a5%s", item.goodsStorePrice));
        helper.setText(R.id.goods_name, item.goodsName);
        // A new listener replaces the old one on every bind, so a recycled card always opens the
        // item it now shows. item is final so the listener can capture it.
        helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("specId", item.specId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
