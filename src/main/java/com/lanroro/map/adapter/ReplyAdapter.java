/*
 * Shows comment rows from the given list: the commenter's name followed by a colon, an avatar, and
 * the comment text converted from HTML. The adapter reports a single row however many comments the
 * list holds.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.PostComments;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class ReplyAdapter extends QuickAdapter<PostComments> {
    String postingsName;
    List<PostComments> commentsList;
    public ReplyAdapter(Context ctx, String postingsName, List<PostComments> commentsList) {
        super(ctx, R.layout.reply_commond_item,commentsList);
        this.postingsName=postingsName;
        this.commentsList=commentsList;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PostComments item) {
        helper.setText(R.id.tv_name,item.memberTruename+":");
        SimpleDraweeView icon =helper.getView(R.id.icon_img);
        icon.setImageURI(Uri.parse("http://images.example"+item.memberAvatar));
        // Concatenating with an empty string turns the rendered Spanned into a plain String, so
        // the tags are removed but no styling remains.
        helper.setText(R.id.tv_content,""+Html.fromHtml(item.comments));
    }

    @Override
    public int getCount() {
        return 1;
    }
}
