/*
 * Shows GoodsList entries as grid_item2_item cells. Glide loads each image, and tapping a cell
 * opens GoodsDetailActivity with that item's specId. The list given to the constructor becomes
 * QuickAdapter's initial data.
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
import com.lanroro.map.entity.GoodsList;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class GridItem2Adapter extends QuickAdapter<GoodsList> {

    public GridItem2Adapter(Context mContext,List<GoodsList> goodsList){
        super(mContext, R.layout.grid_item2_item,goodsList);
    }

    @Override
    protected void convert(BaseAdapterHelper helper,final GoodsList item) {

        ImageView iv = helper.getView(R.id.goods_img);
        // Glide shows img_default until loading ends, and it first draws a thumbnail at 0.4 of
        // full size. A 500-pixel-wide image therefore appears first at about 200 pixels.
        Glide.with(context)
                .load("http://images.shop.example" + item.goodsImage)
                .placeholder(R.drawable.img_default)
                .thumbnail(0.4f)
                .into(iv);

        helper.setText(R.id.goods_name, item.goodsName);
        helper.setText(R.id.goods_price, String.format("¥%s", item.goodsPrice));

        // Each bind sets a new listener that captures the final item, so a recycled cell opens the
        // goods it now shows. specId is the only extra passed.
        helper.setOnClickListener(R.id.grid_item_view, new View.OnClickListener() {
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
