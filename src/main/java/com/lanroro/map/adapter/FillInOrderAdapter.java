/*
 * Lists the goods of an order being filled in, one fill_in_lv_item row per SC_Goods: name, spec
 * text, price and a Fresco image.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.SC_Goods;
import com.lanroro.map.yataipay.R;

public class FillInOrderAdapter extends BaseQuickAdapter<SC_Goods> {
    public FillInOrderAdapter() {
        super(R.layout.fill_in_lv_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SC_Goods data) {
        helper.setText(R.id.tv_goods_name,data.goodsName);
        helper.setText(R.id.tv_goods_info,data.specInfo);
        // goodsPrice is shown as given, with no currency sign added.
        helper.setText(R.id.tv_goods_price,data.goodsPrice);
        final SimpleDraweeView simpleDraweeView= helper.getView(R.id.sdv);
        // The whole goodsImages value is appended to the image host prefix as a single URI.
        simpleDraweeView.setImageURI(Uri.parse("http://images.example"+data.goodsImages));
    }

}
