/*
 * Fills grid_item1_item cells of a QuickAdapter from GoodsList entries, showing the name, the
 * price string exactly as received, and an image that Fresco loads from the shop image host plus
 * goodsImage.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.GoodsList;
import com.lanroro.map.yataipay.R;

/**
 * 商品适配器
 */
public class GridItem1Adapter extends QuickAdapter<GoodsList> {

    public GridItem1Adapter(Context mContext){
        super(mContext, R.layout.grid_item1_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GoodsList item) {
        helper.setText(R.id.goods_name, item.goodsName);
        helper.setText(R.id.goods_price, item.goodsPrice);

        SimpleDraweeView sv = helper.getView(R.id.goods_img);
        // goodsImage is appended straight to the host with no separator, so it has to begin with
        // "/", as in "/a.jpg", to form a valid URL.
        sv.setImageURI(Uri.parse("http://images.shop.example" + item.goodsImage));
    }


}
