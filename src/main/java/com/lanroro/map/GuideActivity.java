/*
 * Shows a first-run guide as a swipeable ViewPager of two full-screen images plus a last page
 * inflated from its own layout, with a DotView marking the current page. Tapping the last page
 * clears the first-run flag through SystemEnv, opens MainActivity and finishes this activity.
 */
package com.lanroro.map;

import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanroro.map.adapter.MViewPageAdapter;
import com.lanroro.map.widget.DotView;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewFlipper)
    ViewPager mViewPager;
    @BindView(R.id.dotview)
    DotView dotview;
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initViewsAndEvents() {
    getWindow().setBackgroundDrawable(null);
    List<View> views = new ArrayList<>();
    views.add(getPageView(R.mipmap.guide_11));
    views.add(getPageView(R.mipmap.guide_22));
    //最后一个页面要和其他页面不一样，所以单独拿出来
    View lastView = getLayoutInflater().inflate(R.layout.view_last, null);
    views.add(lastView);
    mViewPager.setAdapter(new MViewPageAdapter(views));
    // The dot count comes from views.size(), three here, so adding or removing pages keeps the
    // dots in step.
    dotview.setNum(views.size());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The selected position is set again and then read back, so the highlighted dot index
            // runs from 0 to 2 for the three pages.
            mViewPager.setCurrentItem(position);
            dotview.setSelected(mViewPager.getCurrentItem());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    });
    lastView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is cleared before leaving, so SystemEnv no longer reports a first run.
            SystemEnv.setFirstRun(false);
            skipActivity(MainActivity.class);
            finish();
        }
    });
    }

    /**
     * FIT_XY stretches the image to fill the page exactly, ignoring its aspect ratio.
     */
    private View getPageView(@DrawableRes int resid) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resid);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
