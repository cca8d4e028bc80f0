/*
 * News carousel that keeps ADAdapter's looping pages through its protected constructor and binds
 * views to NewsAdvList items by index. Each view loads the item's thumb, and a tap opens
 * NewsDetailActivity with the item's id under "contentId". As in the parent, views beyond the
 * number of items get nothing.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroro.map.NewsDetailActivity;
import com.lanroro.map.entity.NewsAdvList;

import java.util.List;

/**
 * 资讯页的广告轮播适配器：翻页同ADAdapter；点击广告打开这篇资讯的详情
 */
public class NewsADdapter extends ADAdapter {

    public NewsADdapter(Context context, List<ImageView> views, List<NewsAdvList> advList) {
        super(context, views);
        for (int i = 0; i < views.size() && i < advList.size(); i++) {
            final NewsAdvList adv = advList.get(i);
            ImageView view = views.get(i);
            Glide.with(context).load("http://images.example" + adv.thumb).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdv(adv);
                }
            });
        }
    }

    /**
     * This private method is separate from ADAdapter's private openAdv; each constructor's
     * listeners call their own class's method. An item with an empty id ignores taps.
     */
    private void openAdv(NewsAdvList adv) {
        if (TextUtils.isEmpty(adv.id)) {
            return;
        }
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("contentId", adv.id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
