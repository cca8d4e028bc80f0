/*
 * Binds GoodsDetails into item_goodslist2 rows in the same way as the first goods list adapter:
 * the name, the two-decimal price with a yuan sign, comment and sales counts, the store name and a
 * Fresco image. The list starts empty and is filled later through BaseQuickAdapter.
 */
package com.lanroro.map.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.utils.AppNumberUtil;
import com.lanroro.map.yataipay.R;

public class GoodslistAdapter2 extends BaseQuickAdapter<GoodsDetails> {

    public GoodslistAdapter2() {
        super(R.layout.item_goodslist2, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetails item) {

        // parseDouble fails the bind with NumberFormatException on a non-numeric price string, or
        // with NullPointerException on null.
        double price = Double.parseDouble(item.goodsStorePrice);

        helper.setText(R.id.item_goods_list_des, item.goodsName)
                .setText(R.id.item_goods_list_monney, String.format("￥%s", AppNumberUtil.round(price,2)))
                .setText(R.id.item_goods_list_evalue, item.commentnum + mContext.getString(R.string.tiao_comments))
                .setText(R.id.item_goods_list_sale, String.format(mContext.getString(R.string.sales_sb), item.salenum))
                .setText(R.id.item_goods_list_storename, item.storeName);

        SimpleDraweeView sv = helper.getView(R.id.item_goods_list_icon);
        sv.setImageURI(Uri.parse("http://images.shop.example" + item.goodsImage));

        int lastCount = item.goodsTotalStorage;

        System.out.print("-------------------------------------" + lastCount);

        TextView tv = helper.getView(R.id.item_goods_list_last);
        ImageView iv = helper.getView(R.id.item_goods_list_overImage);
            // Whatever the stock count, both the stock label and the overlay image stay invisible
            // but still take up their space.
            iv.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.INVISIBLE);
    }
}
