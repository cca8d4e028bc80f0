/*
 * Splits the comma-separated "gevalImage" extra into the "imageList" extra before the parent
 * viewer reads it; for example, "a.jpg,b.jpg" becomes two images.
 */
package com.lanroro.map;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 评价大图：gevalImage 是逗号分隔的图片路径，拆成列表后按大图浏览页（ImageViewPager）显示，从第一张开始。
 */
public class BigPhotoActivity extends ImageViewPager {

    @Override
    public void initViewsAndEvents() {
        String gevalImage = getIntent().getStringExtra("gevalImage");
        getIntent().putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(gevalImage.split(","))));
        super.initViewsAndEvents();
    }
}
