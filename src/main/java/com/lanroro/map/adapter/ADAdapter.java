/*
 * Drives a ViewPager ad carousel from a fixed list of ImageViews. The public constructor pairs
 * views with ads by index, loading each ad's image and making a click open its advUrl in
 * WebViewActivity; the protected constructor leaves images and clicks to subclasses such as
 * NewsADdapter. With more than one view the page count is Integer.MAX_VALUE and instantiateItem
 * maps a position onto a view by modulo, moving it off any earlier parent, which is why
 * destroyItem does nothing.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroro.map.WebViewActivity;
import com.lanroro.map.entity.AdvList;

import java.util.List;

/**
 * 广告轮播适配器：页数近似无限，第position页显示第position % 广告数 张广告，N个ImageView循环使用；
 * 点击广告打开它的链接(advUrl)
 */
public class ADAdapter extends PagerAdapter {

    protected Context context;
    private List<ImageView> views;

    public ADAdapter(Context context, List<ImageView> views, List<AdvList> advList) {
        this(context, views);
        // The loop stops at the shorter list, so views beyond the number of ads get no image and
        // no click listener.
        for (int i = 0; i < views.size() && i < advList.size(); i++) {
            final AdvList adv = advList.get(i);
            ImageView view = views.get(i);
            Glide.with(context).load("http://images.example" + adv.resUrl).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdv(adv);
                }
            });
        }
    }

    /**
     * 只管翻页的部分，子类自己给每个ImageView放图、设点击
     */
    protected ADAdapter(Context context, List<ImageView> views) {
        this.context = context;
        this.views = views;
    }

    private void openAdv(AdvList adv) {
        // Ads with a null or empty advUrl do nothing when tapped.
        if (TextUtils.isEmpty(adv.advUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", adv.advUrl);
        bundle.putString("name", adv.advTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        // 只有一张时不循环
        return views.size() <= 1 ? views.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, position 7 gives 7 % 3 = 1. A negative position would give a
        // negative remainder; adding the size turns -1 into 2.
        int index = position % views.size();
        if (index < 0) {
            index += views.size();
        }
        ImageView view = views.get(index);
        // 同一个View可能还挂在别的页上(广告少时)，先拿下来
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // The returned view is also the page key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // View是循环使用的，在instantiateItem里摘下再挂上，这里不移除
    }
}
