/*
 * Supplies list rows from the return_detailed_records_lv_item layout for a list of strings.
 * convert leaves each inflated row as the layout defines it, without writing the string into it.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.yataipay.R;

public class ReturnDetailedRecordAdapter extends QuickAdapter<String> {

	public ReturnDetailedRecordAdapter(Context context) {
		super(context, R.layout.return_detailed_records_lv_item);
	}
	@Override
	protected void convert(BaseAdapterHelper helper, String item) {
	}
	
}
