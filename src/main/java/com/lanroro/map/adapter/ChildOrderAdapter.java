/*
 * Lists the goods of one order, each with image, name and spec info rendered from HTML, plus a
 * button that opens InputRejectProductActivity. The order state given at construction is shared by
 * every row and sent along with the serialized goods item, so the next screen receives both the
 * goods and its order's state.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanroro.map.InputRejectProductActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.yataipay.R;

public class ChildOrderAdapter extends QuickAdapter<OrderGoods> {
    private String orderState;

    public ChildOrderAdapter(Context context, String orderState) {
        super(context, R.layout.order_child_item);
        this.orderState = orderState;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final OrderGoods item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(context).load("http://images.example" + item.goodsImage).placeholder(R.drawable.img_default).into(img);

        helper.setText(R.id.txt_name, item.goodsName);
        TextView tv = helper.getView(R.id.txt_content);
        tv.setText(Html.fromHtml(item.specInfo));
        helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InputRejectProductActivity.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("order",item);
                bundle.putString("orderState",orderState);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The button shows only when isCustomer is 0; any other value hides it, and both cases are
        // set because rows are reused for other items.
        if (item.isCustomer == 0) {
            helper.setVisible(R.id.btn, true);
        } else {
            helper.setVisible(R.id.btn, false);
        }
    }
}
