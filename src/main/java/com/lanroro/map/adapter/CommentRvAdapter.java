/*
 * RecyclerView counterpart of CommentListAdapter over the same item_comment_list layout. It binds
 * name, time, text and avatar in the same way, but leaves tv_find_commont as the layout defines
 * it.
 */
package com.lanroro.map.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.CommentList;
import com.lanroro.map.yataipay.R;

public class CommentRvAdapter extends BaseQuickAdapter<CommentList> {
    public CommentRvAdapter() {
        // Passes null as the initial data, so the adapter starts with no rows.
        super(R.layout.item_comment_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper,CommentList data) {
        helper.setText(R.id.tv_name,data.memberTruename);
        helper.setText(R.id.tv_time,data.createTimeStr);
        helper.setText(R.id.tv_content,data.comment);
        SimpleDraweeView simpleDraweeView= helper.getView(R.id.icon_img);
        simpleDraweeView.setImageURI(Uri.parse("http://images.example"+data.memberAvatar));

    }
}
