/*
 * Fills the same comment_lv_item row layout as Comment2Adapter from an EvaluateGoodsList review.
 * It sets only the star score, username, text and optional image grid, and leaves the header, spec
 * and purchase-date views as the layout defines them.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.EvaluateGoodsList;
import com.lanroro.map.widget.RatingBar;
import com.lanroro.map.yataipay.R;

import java.util.Arrays;

public class CommentAdapter extends QuickAdapter<EvaluateGoodsList> {
    public CommentAdapter(Context context) {
        super(context, R.layout.comment_lv_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EvaluateGoodsList item) {
        RatingBar ratingBar= helper.getView(R.id.ratingbar);
        ratingBar.setStar(item.gevalScore);
        helper.setText(R.id.comment_username,item.gevalFrommembername);
        helper.setText(R.id.comment_content,item.gevalContent);
        // A null or empty gevalImage hides the grid. Otherwise the value is split on commas, and
        // each piece becomes one image cell.
        if(!TextUtils.isEmpty(item.gevalImage)){
            helper.setVisible(R.id.comment_img,true);
            CommentImgAdapter commentImgAdapter=new CommentImgAdapter(context,Arrays.asList(item.gevalImage.split(",")));
            helper.setAdapter(R.id.comment_img,commentImgAdapter);

        }else {
            helper.setVisible(R.id.comment_img,false);
        }


    }
}
