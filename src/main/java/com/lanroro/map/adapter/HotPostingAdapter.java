/*
 * Binds hot posting cards, showing the author's avatar from memberImg and the title rendered from
 * HTML. Tapping the card starts PostingDetailActivity with the posting's id, avatar path, title,
 * creation time, content, circle id and comment count as extras.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.PostingDetailActivity;
import com.lanroro.map.entity.Hotpostings;
import com.lanroro.map.yataipay.R;

/**
 * 热门帖子适配器
 */

public class HotPostingAdapter extends BaseQuickAdapter<Hotpostings> {


    public HotPostingAdapter() {
        super(R.layout.hot_card_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hotpostings item) {

        //图片
        SimpleDraweeView icon = helper.getView(R.id.icon_img);
        // memberImg is appended to the image host to form the avatar URI.
        icon.setImageURI(Uri.parse("http://image.example"+item.memberImg));

        // Html.fromHtml turns markup in postingsName into styled text, while the extras below pass
        // the raw string.
        helper.setText(R.id.tv_title,Html.fromHtml(item.postingsName));

        helper.setOnClickListener(R.id.ll_hot_posting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostingDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("postingsId", item.postingsId);
                bundle.putString("memberImg", item.memberImg);
                bundle.putString("postingsName", item.postingsName);
                // createTime is passed as a long and commentsNum as an int; the other extras are
                // strings.
                bundle.putLong("createTime", item.createTime);
                bundle.putString("postingsContent", item.postingsContent);
                bundle.putString("circleId", item.circleId);
                bundle.putInt("commentsNum", item.commentsNum);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

}
