/*
 * Binds a post in a circle's post list: author name, formatted creation time, HTML content, avatar
 * loaded through Fresco's SimpleDraweeView, like count and comment count. Taps on the like count
 * go to the base adapter's item-child click listener, while a tap on the row body opens
 * PostingDetailActivity. The post's id, avatar, name, content, circle id, creation time and
 * comment count travel as extras.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.PostingDetailActivity;
import com.lanroro.map.entity.Hotpostings;
import com.lanroro.map.utils.TimeUtils;
import com.lanroro.map.yataipay.R;

public class CircleDetailAdapter extends BaseQuickAdapter<Hotpostings> {
    public CircleDetailAdapter() {
        super(R.layout.circle_detail_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, Hotpostings item) {
        String time = TimeUtils.format(item.createTime);
        helper.setText(R.id.tv_name, item.postingsName)
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_content, Html.fromHtml(item.postingsContent));
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.icon_img);
        simpleDraweeView.setImageURI(Uri.parse("http://images.example" + item.memberImg));
        // Concatenating with an empty string turns the counts into text, e.g. 12 becomes "12", so
        // setText receives a string rather than an int.
        helper.setText(R.id.tv_love, "" + item.riokin)
                .setText(R.id.tv_chat, "" + item.commentsNum);
        helper.setOnClickListener(R.id.tv_love, new OnItemChildClickListener());

        LinearLayout linearLayout = helper.getView(R.id.ll_circle_detail);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createTime goes in as a long and commentsNum as an int, so the receiving screen
                // must read them with getLong and getInt under the same keys.
                Intent intent = new Intent(mContext, PostingDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("postingsId", item.postingsId);
                bundle.putString("memberImg", item.memberImg);
                bundle.putString("postingsName", item.postingsName);
                bundle.putString("postingsContent", item.postingsContent);
                bundle.putString("circleId",item.circleId);
                bundle.putLong("createTime",item.createTime);
                bundle.putInt("commentsNum",item.commentsNum);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
