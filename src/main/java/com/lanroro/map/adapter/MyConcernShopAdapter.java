/*
 * Shows followed stores as list rows from the store record nested in each GoodsCollect: name,
 * follower count, a cover image and a logo. Taps on tv_ques_guanzhu are passed to the adapter's
 * item-child click listener.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.GoodsCollect;
import com.lanroro.map.yataipay.R;

public class MyConcernShopAdapter extends BaseQuickAdapter<GoodsCollect> {

    public MyConcernShopAdapter() {
        super(R.layout.my_concern_frag_lv_shop_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCollect item) {
        SimpleDraweeView draweeView_image = helper.getView(R.id.imageView);
        SimpleDraweeView dv_logo = helper.getView(R.id.icon_img);
        helper.setText(R.id.tv_name,item.store.storeName);
        // The string resource is a format template, and storeCollect fills its placeholder, so a
        // count of 12 is written into that sentence.
        helper.setText(R.id.tv_ren,String.format(mContext.getString(R.string.number_of_people_concerned),item.store.storeCollect));
        draweeView_image.setImageURI(Uri.parse("http://images.example" + item.store.storeImage));
        dv_logo.setImageURI(Uri.parse("http://images.example" + item.store.storeLogo));
        helper.setOnClickListener(R.id.tv_ques_guanzhu,new OnItemChildClickListener());
    }
}
