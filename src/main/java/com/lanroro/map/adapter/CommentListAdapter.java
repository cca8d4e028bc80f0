/*
 * Fills item_comment_list rows from CommentList entries for a list-view QuickAdapter: member name,
 * time string, comment text, and a Fresco avatar built from the image host prefix plus
 * memberAvatar. CommentRvAdapter binds the same layout for a RecyclerView.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.CommentList;
import com.lanroro.map.yataipay.R;

public class CommentListAdapter extends QuickAdapter<CommentList> {
    public CommentListAdapter(Context context) {
        super(context, R.layout.item_comment_list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CommentList data) {

        // INVISIBLE rather than GONE keeps this view's space, so the other views in the row stay
        // where the layout puts them.
        helper.getView(R.id.tv_find_commont).setVisibility(View.INVISIBLE);
        helper.setText(R.id.tv_name,data.memberTruename);
        helper.setText(R.id.tv_time,data.createTimeStr);
        helper.setText(R.id.tv_content,data.comment);
        SimpleDraweeView simpleDraweeView= helper.getView(R.id.icon_img);
        simpleDraweeView.setImageURI(Uri.parse("http://images.example"+data.memberAvatar));

    }
}
