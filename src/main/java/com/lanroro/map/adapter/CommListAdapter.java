/*
 * Binds each comment on a post: commenter name, time string, HTML comment text and avatar. Tapping
 * the find-comments view opens PostMoreListActivity with that comment's id.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.PostMoreListActivity;
import com.lanroro.map.entity.CommMoreDetail;
import com.lanroro.map.yataipay.R;

public class CommListAdapter extends BaseQuickAdapter<CommMoreDetail.CommMore> {

    public CommListAdapter() {
        super(R.layout.item_comment_list, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommMoreDetail.CommMore item) {
        helper.setText(R.id.tv_name, item.memberTruename)
                .setText(R.id.tv_time, item.createTimeStr);
        // Only non-null comments are parsed as HTML and shown; when null, the content view keeps
        // the text it already had.
        if (item.comments!=null){
            helper.setText(R.id.tv_content, Html.fromHtml(item.comments));
        }

        SimpleDraweeView icon_img = helper.getView(R.id.icon_img);
        icon_img.setImageURI(Uri.parse("http://images.example" + item.memberAvatar));
        TextView tv_find_commont = helper.getView(R.id.tv_find_commont);
        // The listener is set on the view directly, not through the item-child click mechanism, so
        // the hosting screen is not told about this tap.
        tv_find_commont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PostMoreListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commentId", item.commentId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }
}
