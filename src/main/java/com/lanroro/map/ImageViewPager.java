/*
 * Full-screen image browser that pages through a list of image paths from the intent extras,
 * starting at the given index. initUI closes the screen with a toast when the list is null or
 * empty. Otherwise it wires a pager adapter that loads each path with Glide into a zoomable
 * PhotoView, and a page listener that keeps the "current/total" label in step. Tapping a photo or
 * pressing back closes the screen; back adds a fade-out animation.
 */
package com.lanroro.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanroro.map.adapter.BasePagerAdapter;
import com.lanroro.map.widget.photoview.HackyViewPager;
import com.lanroro.map.widget.photoview.PhotoView;
import com.lanroro.map.widget.photoview.PhotoViewAttacher;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageViewPager extends BaseActivity {
	private static final String TAG = "ImageViewPager";
	private HackyViewPager viewPager = null;
	private List<String> imageList = new ArrayList<>();
	// 当前的位置
	private int index = 0;
	private ImagePagerAdapter adapter = null;
	private ProgressBar pb = null;
	private TextView pageLabel;


	@Override
	public int getLayoutId() {
		return R.layout.image_viewpager;
	}

	@Override
	public void initViewsAndEvents() {

		Bundle bundle = getIntent().getExtras();
		imageList = bundle.getStringArrayList("imageList");
		index = bundle.getInt("index");
		initUI();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(0, com.hyphenate.easeui.R.anim.fade_out);
	}


	public void initUI() {
		if (imageList == null || imageList.size() <= 0) {
			showToast(getString(R.string.loading_bigimage_fail));
			finish();
		} else {
			pb = findViewById(R.id.pb);
			viewPager = findViewById(R.id.viewpager);
			pageLabel = findViewById(R.id.pageLabel);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					setPageInfo(position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			adapter = new ImagePagerAdapter(this, R.layout.image_viewpager_item);
			adapter.setData(imageList);
			viewPager.setAdapter(adapter);
			// Moving to the page already shown, such as index 0, fires no onPageSelected, so the
			// label is also set directly here.
			viewPager.setCurrentItem(index, true);
			setPageInfo(index);
		}
	}

	private void setPageInfo(int position) {
		// Position is zero-based, so the first of five images reads "1/5".
		String info = String.format(Locale.CHINA, "%d/%d", position + 1, imageList.size());
		pageLabel.setText(info);
	}

	private class ImagePagerAdapter extends BasePagerAdapter<String> {
		private Context context;

		public ImagePagerAdapter(Context context, int resouceId) {
			super(context, resouceId);
			this.context = context;
		}

		@Override
		protected void initPagerItem(View view, String item, int position) {
			final PhotoView imageView = view.findViewById(com.pgyersdk.R.id.image);
			// Each item is a path appended to a fixed base address; a half-size thumbnail shows
			// first, and img_default shows until loading ends.
			Glide.with(context).load("http://images.example" + item).thumbnail(0.5f).placeholder(R.drawable.img_default).into(imageView);
 			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});
		}
	}

}
