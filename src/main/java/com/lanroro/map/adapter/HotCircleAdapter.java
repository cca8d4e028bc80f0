/*
 * Binds hot circle rows: name, icon, description, follower count and a follow label. Tapping the
 * row starts CircleDetailActivity with the circle's id, posting id, follow flag and audit status
 * as extras. The follow label ends up reporting its taps to the host's item-child listener,
 * because that listener is attached to it last.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.CircleDetailActivity;
import com.lanroro.map.entity.Circle;
import com.lanroro.map.yataipay.R;

/**
 * 热门圈广场适配器
 */

public class HotCircleAdapter extends BaseQuickAdapter<Circle> {

    public HotCircleAdapter() {
        super(R.layout.hot_circle_item, null);
    }

    /**
     * Binds one circle row; the row opens the circle detail screen and the follow label goes to the
     * host's child-click listener.
     */
    @Override
    protected void convert(BaseViewHolder helper, final Circle item) {

        helper.setText(R.id.tv_name,item.circleName);

        //图片
        SimpleDraweeView icon = helper.getView(R.id.icon_img);
        // circlePhoto is a relative path; it is appended to the image host and Fresco loads the
        // resulting URI.
        icon.setImageURI(Uri.parse("http://image.example" + item.circlePhoto));

        helper.setText(R.id.tv_content,item.circleDescription);
        helper.setText(R.id.tv_count,item.concerns);

        RelativeLayout ll_hot_circle = helper.getView(R.id.ll_hot_circle);
        // The whole row opens the detail screen; the extras are strings except isFavorites, which
        // is passed as an int.
        ll_hot_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", item.circleId);
                bundle.putString("postingsId", item.postingsId);
                bundle.putInt("isFavorites", item.isFavorites);
                bundle.putString("auditStatus", item.auditStatus);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        TextView textView = helper.getView(R.id.textView6);
        // Only 0 and 1 map to a label; any other value leaves the text as it was.
        if (item.isFavorites == 0) {
            textView.setText(R.string.add_concerned);
        } else if (item.isFavorites == 1) {
            textView.setText(R.string.has_been_concerned);
        }

        // This listener is replaced by the item-child listener set at the end of convert, because
        // a view keeps only one click listener.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", item.circleId);
                bundle.putString("postingsId", item.postingsId);
                bundle.putInt("isFavorites", item.isFavorites);
                bundle.putString("auditStatus", item.auditStatus);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //关注或圈子帖子（最后设置，关注按钮交给宿主的子控件点击）
        helper.setOnClickListener(R.id.textView6, new OnItemChildClickListener());

    }
}
