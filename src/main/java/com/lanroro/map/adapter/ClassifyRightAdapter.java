/*
 * Fills a sectioned category panel: header rows show the section title, and content rows show a
 * subcategory's name and image. Tapping a subcategory opens GoodsListActivity with its gcId and a
 * searchType of gcIdSearch.
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.GoodsListActivity;
import com.lanroro.map.entity.ClassCustomList;
import com.lanroro.map.entity.ClassDetailSection;
import com.lanroro.map.yataipay.R;

public class ClassifyRightAdapter extends BaseSectionQuickAdapter<ClassDetailSection> {

	public ClassifyRightAdapter() {
		super(R.layout.classify_right_item, R.layout.section_item_header,null);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, ClassDetailSection item) {
		helper.setText(R.id.tv_classify_hide,item.header);
	}

	@Override
	protected void convert(BaseViewHolder helper, ClassDetailSection item) {
		final ClassCustomList list = item.t;
		helper.setText(R.id.classify_name, list.gcName);
		ImageView imageView = helper.getView(R.id.classify_img);
		// The image loads only when gcPic has text, so a null or empty path skips Glide;
		// thumbnail(0.1f) first shows a copy at a tenth of full size while the full image loads.
		if (!TextUtils.isEmpty(list.gcPic)) {
			Glide.with(mContext).load("http://images.example"+list.gcPic).thumbnail(0.1f).into(imageView);

		}
		helper.setOnClickListener(R.id.classify_layout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("gcId",list.gcId);
				bundle.putString("searchType","gcIdSearch");
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}
}
