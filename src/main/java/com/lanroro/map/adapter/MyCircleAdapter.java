/*
 * Lists the user's circles, each with a Fresco avatar and the circle name. Tapping a row opens
 * CircleDetailActivity and passes the circle id, posting id, favourite flag and audit status as
 * extras.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.CircleDetailActivity;
import com.lanroro.map.entity.Circle;
import com.lanroro.map.yataipay.R;

public class MyCircleAdapter extends BaseQuickAdapter<Circle> {

    public MyCircleAdapter() {
        // Starts with no data. Circles are supplied later through the base adapter.
        super(R.layout.my_circle_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Circle item) {
        SimpleDraweeView draweeView = helper.getView(R.id.icon_img);
        // circlePhoto is a relative path, so the image host prefix is added before parsing.
        Uri uri = Uri.parse("http://images.shop.example" + item.circlePhoto);
        draweeView.setImageURI(uri);
        helper.setText(R.id.tv_name, item.circleName);
        RelativeLayout ll_my_circle = helper.getView(R.id.ll_my_circle);
        // Set directly on the view, not through the helper, and replaced on each bind. isFavorites
        // goes in with putInt and the other fields with putString, so CircleDetailActivity must
        // read them with the matching getters.
        ll_my_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", item.circleId);
                bundle.putString("postingsId", item.postingsId);
                bundle.putInt("isFavorites", item.isFavorites);
                bundle.putString("auditStatus", item.auditStatus);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }
}
