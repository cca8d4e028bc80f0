/*
 * Shows each goods item on an order-confirmation screen with image, quantity and price, and opens
 * GoodsDetailActivity for that item's specId when the row is tapped. The image path is appended to
 * a fixed base URL and loaded with Glide, with a default drawable shown until it arrives.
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
import com.lanroro.map.entity.SC_Goods;
import com.lanroro.map.yataipay.R;

public class ChildAdapter extends QuickAdapter<SC_Goods> {

    public ChildAdapter(Context context) {
        super(context, R.layout.childitem_order_confirm);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final SC_Goods item) {
        ImageView item_sdv= helper.getView(R.id.item_sdv);
        Glide.with(context).load("http://images.example" + item.goodsImages).placeholder(R.drawable.img_default).into(item_sdv);

        // The quantity string resource supplies the format, so goodsNum lands wherever that
        // resource puts its specifier; price gets a yuan sign, e.g. 12.50 becomes ¥12.50.
        helper.setText(R.id.txt_speici, String.format(context.getString(R.string.quantity_sb), item.goodsNum))
                .setText(R.id.txt_price, String.format("¥%s", item.goodsPrice));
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
