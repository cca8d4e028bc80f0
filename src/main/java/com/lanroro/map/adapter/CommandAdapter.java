/*
 * Shows the comment section of a post detail screen as a single row: the first comment's author,
 * avatar, time and text, a link to its full reply list, and, when it has replies, a ReplyAdapter
 * bound into a GridLinearLayout. The constructor keeps its own reference to the comments list,
 * which getCount and the reply lookup both read, and the post name is handed on to ReplyAdapter.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.PostMoreListActivity;
import com.lanroro.map.PostingDetailActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.CircleComment;
import com.lanroro.map.widget.GridLinearLayout;
import com.lanroro.map.yataipay.R;

import java.util.List;

/**
 * Comments on a post. getCount is at most 1, so only one row is ever built.
 */
public class CommandAdapter extends QuickAdapter<CircleComment> {
    String postingsName;
    List<CircleComment> commentsList;
    /**
     * Replaced with a new ReplyAdapter each time the row is bound with replies.
     */
    ReplyAdapter replyAdapter;
    String comments;
    /**
     * Serves as the adapter's context and as the starter of PostMoreListActivity.
     */
    PostingDetailActivity activity;

    public CommandAdapter(PostingDetailActivity activity, String postingsName, List<CircleComment> commentsList, String comments) {
        super(activity, R.layout.circle_commond_item, commentsList);
        this.postingsName = postingsName;
        this.commentsList = commentsList;
        this.comments=comments;
        this.activity=activity;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CircleComment item) {
        helper.setText(R.id.tv_name, item.memberTruename);
        SimpleDraweeView icon = helper.getView(R.id.icon_img);
        icon.setImageURI(Uri.parse("http://images.example" + item.memberAvatar));
        // Both values are concatenated to an empty string, turning them into plain Strings; for
        // the parsed HTML this drops its styling spans and leaves only the text.
        helper.setText(R.id.tv_time, "" + item.createTimeStr)
                .setText(R.id.tv_content, ""+ Html.fromHtml(item.comments));
        GridLinearLayout gridView = helper.getView(R.id.gl_lv);
        LinearLayout ll_more=helper.getView(R.id.ll_more);
        TextView tv_more_commont=helper.getView(R.id.tv_more_commont);
        tv_more_commont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostMoreListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commentId", item.commentId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // Replies always come from commentsList.get(0), matching the single row. This needs a
        // non-null postCommentsVos.
        if (commentsList.get(0).postCommentsVos.size() != 0) {
            ll_more.setVisibility(View.VISIBLE);
            replyAdapter = new ReplyAdapter(context, postingsName, commentsList.get(0).postCommentsVos);
            gridView.setAdapter(replyAdapter);
            // Called after setAdapter, so the layout draws from the reply adapter just set.
            gridView.bindLinearLayout();


        }


    }

    // Only the first comment is shown
    @Override
    public int getCount() {
        // 1 for any non-empty commentsList, 0 for an empty one.
        return commentsList.isEmpty() ? 0 : 1;
    }
}
