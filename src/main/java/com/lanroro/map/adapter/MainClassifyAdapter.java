/*
 * Shows the home-page shortcut grid. Each String item becomes the label, and the icon is taken
 * from the img array at the row's position. The icon is loaded into a SimpleDraweeView through a
 * res-scheme URI whose path is the drawable id.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.yataipay.R;

public class MainClassifyAdapter extends QuickAdapter<String> {

    /**
     * Icons in display order, ten entries. The item at position i uses img[i], so the label list
     * must follow the same order and have at most ten entries.
     */
    int[] img = {R.mipmap.icon_classify, R.mipmap.icon_cart, R.mipmap.icon_product,
            R.mipmap.icon_collection, R.mipmap.icon_record,
            R.mipmap.icon_return_goods, R.mipmap.icon_integral2, R.mipmap.icon_coupon,
            R.mipmap.icon_zixin, R.mipmap.icon_quanzi};

    public MainClassifyAdapter(Context context) {
        super(context, R.layout.main_classify_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        SimpleDraweeView classifyImage = helper.getView(R.id.main_gv_classify_img);
        // Builds a res-scheme URI from the numeric resource id so that Fresco loads a local
        // drawable instead of a network image.
        classifyImage.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(img[helper.getPosition()])).build());
        helper.setText(R.id.main_gv_classify_tv, item);
    }
}
