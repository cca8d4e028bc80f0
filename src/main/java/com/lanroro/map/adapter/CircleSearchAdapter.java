/*
 * Binds a circle search result: HTML-rendered name, avatar image loaded through SimpleDraweeView
 * from the base URL plus circlePhoto, description, post count and the concerns text. Tapping the
 * row opens CircleDetailActivity with the circle id and its auditStatus as extras.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.CircleDetailActivity;
import com.lanroro.map.entity.Circle;
import com.lanroro.map.yataipay.R;

public class CircleSearchAdapter extends BaseQuickAdapter<Circle> {
    public CircleSearchAdapter() {
        super(R.layout.circle_search_item, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, Circle item) {
        // The name is parsed as HTML, so tags inside circleName render as styling instead of
        // showing as text.
        helper.setText(R.id.tv_name, Html.fromHtml(item.circleName));
        SimpleDraweeView icon = helper.getView(R.id.icon_img);
        icon.setImageURI(Uri.parse("http://images.example" + item.circlePhoto));
        // postingsNum is turned into text by prefixing an empty string, while concerns is passed
        // as it is.
        helper.setText(R.id.tv_content, item.circleDescription)
                .setText(R.id.tv_chat, "" + item.postingsNum)
                .setText(R.id.tv_command, item.concerns);
        RelativeLayout rl_circle_search = helper.getView(R.id.rl_circle_search);
        rl_circle_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,CircleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleId", item.circleId);
                bundle.putString("auditStatus", item.auditStatus);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }
}
