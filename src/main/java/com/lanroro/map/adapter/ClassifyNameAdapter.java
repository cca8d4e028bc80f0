/*
 * Lists category names in a side column and highlights one position, the one stored in location,
 * with red text and a selected background; every other row gets dark text on white.
 */
package com.lanroro.map.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.GoodsClassName;
import com.lanroro.map.yataipay.R;

public class ClassifyNameAdapter extends BaseQuickAdapter<GoodsClassName> {

	private int location=0;

	public ClassifyNameAdapter() {
		super(R.layout.classify_name_item, null);
	}

	@Override
	protected void convert(BaseViewHolder helper, GoodsClassName item) {
		helper.setText(R.id.classify_name,item.gcName);
		if(location==helper.getLayoutPosition()){
			helper.setTextColor(R.id.classify_name, Color.parseColor("#e93220"));
			helper.setBackgroundRes(R.id.classify_name_item,R.mipmap.classify_selected);
		}else{
			helper.setTextColor(R.id.classify_name, Color.parseColor("#252525"));
			helper.setBackgroundColor(R.id.classify_name_item, Color.parseColor("#ffffff"));
		}


	}

	/**
	 * Redraws the whole list so both the old and the new selected row update; position 0 stays
	 * selected until this is first called.
	 */
	public void setSelect(int position) {
		location=position;
		notifyDataSetChanged();
	}
}
