/*
 * Shows a list of image paths as comment_item_img cells, one cell per path. Both comment adapters
 * use it for a review's pictures.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class CommentImgAdapter extends QuickAdapter<String> {
    public CommentImgAdapter(Context context, List<String> data ) {
        super(context, R.layout.comment_item_img,data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        final SimpleDraweeView draweeView= helper.getView(R.id.comment_image);
        // The path is appended to the fixed image host prefix as it stands. split(",") does not
        // trim, so "a.jpg, b.jpg" yields a second path with a leading space.
        draweeView.setImageURI(Uri.parse("http://images.example"+item));
    }
}
