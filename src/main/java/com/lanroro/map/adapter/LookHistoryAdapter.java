/*
 * Binds browsing-history rows with the product image, name and price. Taps on the delete button
 * are not handled here; they go to the host's item-child click listener.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.Browse;
import com.lanroro.map.yataipay.R;

/**
 * 浏览足迹适配器
 */

public class LookHistoryAdapter extends BaseQuickAdapter<Browse> {

    public LookHistoryAdapter() {
        super(R.layout.look_history_lv_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Browse item) {

        //商品图片
        SimpleDraweeView draweeView = helper.getView(R.id.goods_img);
        // browseGoodsImage is a relative path joined to the image host for Fresco to load.
        draweeView.setImageURI(Uri.parse("http://image.example" + item.browseGoodsImage));

        //商品名称
        helper.setText(R.id.goods_name, item.browseGoodsName);

        //商品价格
        helper.setText(R.id.goods_price, String.format("¥%s",item.browseGoodsPrice));

        //删除
        helper.setOnClickListener(R.id.goods_delete,new OnItemChildClickListener());

    }
}
