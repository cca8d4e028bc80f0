/*
 * Grid adapter for a category's subcategories, built from a list passed at construction. Each cell
 * shows gcName and loads the base URL plus gcPic with Glide, where thumbnail(0.5f) shows a
 * half-size copy first while the full image loads.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.ClassCustomList;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class ClassifyRightItemAdpter extends QuickAdapter<ClassCustomList> {

        public ClassifyRightItemAdpter(Context context, List<ClassCustomList> data) {
            super(context, R.layout.classify_right_grid_item,data);
        }
        @Override
        protected void convert(BaseAdapterHelper helper, ClassCustomList item) {
            helper.setText(R.id.classify_name,item.gcName);
            ImageView imageView = helper.getView(R.id.classify_img);
            Glide.with(context).load("http://images.example"+item.gcPic).thumbnail(0.5f).into(imageView);

        }

}
