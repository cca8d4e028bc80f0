/*
 * Binds Goods into goods_detail_recommend_goods cells: a Fresco image from the host prefix plus
 * goodsImage, the goods name, the store name and the price.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.yataipay.R;

public class GoodsRecommedAdapter extends BaseQuickAdapter<Goods> {
    public GoodsRecommedAdapter() {
        super(R.layout.goods_detail_recommend_goods, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        SimpleDraweeView goods_img = helper.getView(R.id.goods_img);
        goods_img.setImageURI(Uri.parse("http://images.example"+item.goodsImage));
        helper.setText(R.id.goods_name,item.goodsName);
        helper.setText(R.id.store_name,item.storeName);
        // The price goes through "¥%s", so a goodsStorePrice of "12.50" shows as "¥12.50", and a
        // null shows as "¥null".
        helper.setText(R.id.goods_price,String.format("¥%s",item.goodsStorePrice));

    }
}
