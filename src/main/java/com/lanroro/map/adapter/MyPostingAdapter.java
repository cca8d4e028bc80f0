/*
 * Lists the user's own posts with their time and HTML-rendered content. Tapping the content area
 * opens PostingDetailActivity with the post's fields copied into the intent. Taps on the delete
 * icon go to the adapter's item-child click listener, so whatever listener the host registered
 * decides what happens.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.PostingDetailActivity;
import com.lanroro.map.entity.Hotpostings;
import com.lanroro.map.yataipay.R;

public class MyPostingAdapter extends BaseQuickAdapter<Hotpostings> {

    public MyPostingAdapter() {
        super(R.layout.my_posting_fragment_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Hotpostings item) {
        RelativeLayout layout_content = helper.getView(R.id.layout_content);
        TextView tv_content = helper.getView(R.id.tv_content);
        helper.setText(R.id.tv_time, item.createTimeStr);
        // Html.fromHtml turns the markup in the stored content into styled text instead of showing
        // the raw tags.
        tv_content.setText(Html.fromHtml(item.postingsContent));
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostingDetailActivity.class);
                // The detail screen gets the post through these extras, including the raw
                // unrendered content, createTime as a long and commentsNum as an int.
                Bundle bundle = new Bundle();
                bundle.putString("postingsId",item.postingsId);
                bundle.putString("memberImg",item.memberImg);
                bundle.putString("postingsName", item.postingsName);
                bundle.putString("postingsContent",item.postingsContent);
                bundle.putString("circleId",item.circleId);
                bundle.putLong("createTime",item.createTime);
                bundle.putInt("commentsNum",item.commentsNum);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.iv_delete_posting, new OnItemChildClickListener());
    }
}
