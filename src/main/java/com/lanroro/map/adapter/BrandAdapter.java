/*
 * Fills a filter list row with each Brand's name and hides the row's second text view, so only the
 * name shows in a layout built for a name and a value.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.Brand;
import com.lanroro.map.yataipay.R;

public class BrandAdapter extends QuickAdapter<Brand> {

        public BrandAdapter(Context context) {
            super(context, R.layout.goods_filter_list_item);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, Brand item) {
            helper.setText(R.id.txt_spec_name, item.brandName);
            helper.setVisible(R.id.txt_spec_value, false);
        }
    }
