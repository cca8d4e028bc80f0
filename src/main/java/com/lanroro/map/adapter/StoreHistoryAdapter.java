/*
 * Shows browsed stores in the goods-history row layout: a logo from the image host prefix plus the
 * stored path, the store name, no price, and a delete button whose taps reach the adapter's
 * item-child click callback.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.BrowseStore;
import com.lanroro.map.yataipay.R;

public class StoreHistoryAdapter extends BaseQuickAdapter<BrowseStore> {
    public StoreHistoryAdapter() {
        super(R.layout.look_history_lv_item, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, final BrowseStore item) {

        SimpleDraweeView draweeView = helper.getView(R.id.goods_img);
        draweeView.setImageURI(Uri.parse("http://image.example" + item.storeLogo));

        helper.setText(R.id.goods_name, item.storeName);
        // The layout's price field has no store counterpart, so it is hidden.
        helper.setVisible(R.id.goods_price, false);
        helper.setOnClickListener(R.id.goods_delete, new OnItemChildClickListener());

    }
}
