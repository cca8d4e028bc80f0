/*
 * Fills one comment_lv_item row from a Comment.BeanListEntity review. convert binds the header
 * (avatar, name, date), star score, text, an optional nested grid of review images, and the spec
 * and purchase-date lines. The separate username line is hidden because the header already shows
 * the name.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.Comment;
import com.lanroro.map.utils.TimeUtils;
import com.lanroro.map.widget.RatingBar;
import com.lanroro.map.yataipay.R;

import java.util.Arrays;

public class Comment2Adapter extends QuickAdapter<Comment.BeanListEntity> {
    public Comment2Adapter(Context context) {
        super(context, R.layout.comment_lv_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Comment.BeanListEntity item) {
        RelativeLayout relativeLayout= helper.getView(R.id.comment_layout_header);
        // The header is made visible on every bind. CommentAdapter uses the same row layout but
        // never touches this header.
        relativeLayout.setVisibility(View.VISIBLE);
        ImageView imageView= helper.getView(R.id.comment_header);
        // The avatar path is appended to the fixed image host prefix. Glide then loads it into the
        // header image view.
        Glide.with(context).load("http://images.example"+item.gevalFrommemberAvatar).into(imageView);
        helper.setText(R.id.comment_name,item.gevalFrommembername);
        helper.setText(R.id.comment_date,TimeUtils.getTime(item.gevalAddTime));
        helper.setVisible(R.id.comment_username,false);
        RatingBar ratingBar= helper.getView(R.id.ratingbar);
        ratingBar.setStar(item.gevalScore);
        helper.setText(R.id.comment_content,item.gevalContent);
        // gevalImage holds comma-separated paths: "a.jpg,b.jpg" gives two cells, and
        // CommentImgAdapter prefixes each one. Each bind builds a new CommentImgAdapter for the
        // grid.
        if(!TextUtils.isEmpty(item.gevalImage)){
            helper.setVisible(R.id.comment_img,true);
            CommentImgAdapter commentImgAdapter=new CommentImgAdapter(context,Arrays.asList(item.gevalImage.split(",")));
            helper.setAdapter(R.id.comment_img,commentImgAdapter);
        }else {
            helper.setVisible(R.id.comment_img,false);
        }
        helper.setVisible(R.id.goods_spec,true);
        // specInfo may contain HTML markup. fromHtml parses it, and String.valueOf keeps only the
        // plain text.
        helper.setText(R.id.goods_spec,String.valueOf(Html.fromHtml(item.specInfo)));
        helper.setVisible(R.id.buy_date,true);
        // The purchase-date label string is joined directly to the formatted order time.
        helper.setText(R.id.buy_date,context.getString(R.string.purchase_date)+TimeUtils.getTime(item.orderAddTime));
    }
}
