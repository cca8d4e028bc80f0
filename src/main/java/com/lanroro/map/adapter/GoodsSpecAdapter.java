/*
 * Binds each GoodsSpec into a goods_filter_list_item row through QuickAdapter's convert. The row
 * shows only spValueName, and the txt_spec_value view is hidden on every row.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.yataipay.R;

public class GoodsSpecAdapter extends QuickAdapter<GoodsSpec> {

    public GoodsSpecAdapter(Context context) {
        super(context, R.layout.goods_filter_list_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GoodsSpec item) {
        helper.setText(R.id.txt_spec_name, item.spValueName);
        helper.setVisible(R.id.txt_spec_value, false);
    }
}
