/*
 * Shows the goods attached to a post as image-only tiles; tapping a tile opens GoodsDetailActivity
 * for that goods' specId.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.yataipay.R;

public class PostingGoodAdapter extends BaseQuickAdapter<Goods> {

    public PostingGoodAdapter() {
         super(R.layout.layout_posting_good_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.icon_img);
        simpleDraweeView.setImageURI(Uri.parse("http://images.example" + item.goodsImage));
        LinearLayout ll_good_item = helper.getView(R.id.ll_good_item);
        ll_good_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // Only specId is passed; the detail screen is given nothing else about the goods.
                Bundle bundle = new Bundle();
                bundle.putString("specId", item.specId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

}
