/*
 * Shows the images attached to a comment as thumbnails loaded with Glide, and reports taps on each
 * image to the host through the item-child click listener.
 */
package com.lanroro.map.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.Comment;
import com.lanroro.map.yataipay.R;

public class ImageAdapter extends BaseQuickAdapter<Comment.BeanListEntity> {

    public ImageAdapter() {
        super(R.layout.image_comment_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment.BeanListEntity item) {

        ImageView imageView = helper.getView(R.id.image_comment_iv);
        // thumbnail(0.5f) first shows the image at half size while the full image loads.
        Glide.with(mContext)
                .load("http://image.example" + item.gevalImage)
                .thumbnail(0.5f)
                .into(imageView);

        helper.setOnClickListener(R.id.image_comment_iv, new OnItemChildClickListener());

    }

}
