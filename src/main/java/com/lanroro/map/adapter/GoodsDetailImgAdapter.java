/*
 * Pages through a goods item's image paths and loads each one with Glide into the page's image
 * view. Tapping an image opens ImageViewPager with the tapped index and a copy of the full path
 * list from getData.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pgyersdk.R;
import com.lanroro.map.ImageViewPager;

import java.util.ArrayList;

public class GoodsDetailImgAdapter extends BasePagerAdapter<String> {
    private Context context;
    public GoodsDetailImgAdapter(Context context, int resouceId ) {
        super(context, resouceId);
        this.context = context;
    }

    @Override
    protected void initPagerItem(View view, final String item, final int position) {
        ImageView imageView= view.findViewById(R.id.image);
        // thumbnail(0.5f) shows a half-resolution version of the image first, then the full image
        // replaces it.
        Glide.with(context).load("http://images.example" + item).thumbnail(0.5f).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ImageViewPager.class);
                Bundle bundle=new Bundle();
                bundle.putInt("index",position);
                // putStringArrayList requires an ArrayList, so getData's list is copied into a new
                // one.
                ArrayList<String> data= new ArrayList<>(getData());
                bundle.putStringArrayList("imageList",data);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
