/*
 * Lists comments on a post, each row showing the commenter's real name, comment time, comment text
 * and avatar.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.PostComments;
import com.lanroro.map.yataipay.R;

public class PostMoreAdapter extends BaseQuickAdapter<PostComments> {
    public PostMoreAdapter() {
        super(R.layout.item_post_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostComments item) {
        helper.setText(R.id.tv_name,item.memberTruename);
        helper.setText(R.id.tv_time,item.createTimeStr);
        helper.setText(R.id.tv_content,item.comments);
        SimpleDraweeView icon_img =helper.getView(R.id.icon_img);
        // The URL is the fixed image host followed directly by memberAvatar, with no separator
        // added between them.
        icon_img.setImageURI(Uri.parse("http://images.example"+item.memberAvatar));
    }

}
