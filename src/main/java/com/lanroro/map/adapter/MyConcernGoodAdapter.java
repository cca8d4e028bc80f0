/*
 * Shows followed goods as list rows, taking the name, store price and image from the goods record
 * nested in each GoodsCollect. Taps on the tv_quese view are not handled here; they are passed to
 * the adapter's item-child click listener.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.GoodsCollect;
import com.lanroro.map.yataipay.R;

public class MyConcernGoodAdapter extends BaseQuickAdapter<GoodsCollect> {

    public MyConcernGoodAdapter() {
        super(R.layout.my_concern_frag_lv_good_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCollect item) {
        helper.setText(R.id.item_goods_list_des, item.goods.goodsName);
        helper.setText(R.id.item_goods_list_monney, item.goods.goodsStorePrice);
        SimpleDraweeView dv_logo = helper.getView(R.id.item_goods_list_icon);
        dv_logo.setImageURI(Uri.parse("http://images.example" + item.goods.goodsImage));
        helper.setOnClickListener(R.id.tv_quese,new OnItemChildClickListener());
    }
}
