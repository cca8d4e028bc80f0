/*
 * Fills each row of an order's goods list for reviewing with a name, a picture and either a review
 * button or a reviewed label, depending on evaluation status. Taps on the picture, name and button
 * go to the adapter's item-child click callback, so the host screen tells them apart by view id.
 */
package com.lanroro.map.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.yataipay.R;

public class ReviewAdapter extends BaseQuickAdapter<OrderGoods>{
    public ReviewAdapter () {
        super(R.layout.review_rv_item, null);


    }
    @Override
    protected void convert(BaseViewHolder helper, OrderGoods item) {
        helper.setText(R.id.review_name, item.goodsName);
        SimpleDraweeView img = helper.getView(R.id.review_sdv);

        // goodsImage is a relative path appended to a fixed image host prefix.
        img.setImageURI(Uri.parse("http://image.example" + item.goodsImage));

        TextView review = helper.getView(R.id.btn_review);
        TextView txt_review = helper.getView(R.id.txt_review);
        helper.setOnClickListener(R.id.review_sdv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.review_name, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_review, new OnItemChildClickListener());
        // Status 0 shows the button and hides the label, and status 1 does the reverse.
        if (item.evaluationStatus == 0){
            review.setVisibility(View.VISIBLE);
            txt_review.setVisibility(View.GONE);
        } else if(item.evaluationStatus == 1){
            review.setVisibility(View.GONE);
            txt_review.setVisibility(View.VISIBLE);
        }
        helper.setOnClickListener(R.id.btn_review,  new OnItemChildClickListener());


    }


}
