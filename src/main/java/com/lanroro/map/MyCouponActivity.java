/*
 * Shows coupons in three tabs (unused, used and expired), each a separate fragment inside a
 * ViewPager tied to a TabLayout. The screen opens on the first tab, since no item is selected. The
 * back button and the hardware back key both finish with RESULT_OK and a "success" extra set to
 * true.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.TabLayoutAdapter2;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的优惠券界面
 */

public class MyCouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Tab titles and pages are paired by index, so each title must be added at the same position
     * as its fragment.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.mycoupon_activity;
    }

    @Override
    public void initViewsAndEvents() {

        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.my_coupon);
        mTitle.add(getString(R.string.unused));
        mTitle.add(getString(R.string.used));
        mTitle.add(getString(R.string.expired));
        mFragment.add(new NotUsedCouponFragment());
        mFragment.add(new AlreadyUsedFragment());
        mFragment.add(new ExpiredCouponFragment());
        TabLayoutAdapter2 adapter = new TabLayoutAdapter2(getSupportFragmentManager(), mTitle, mFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only back_btn is given this listener in the setup above.
        switch (v.getId()) {
            case R.id.back_btn:
                finishAct();
                break;
        }
    }

    /**
     * 返回操作的处理
     */
    private void finishAct() {
        // The result intent carries only the "success" flag alongside RESULT_OK.
        Intent intent = new Intent();// 创建Intent对象
        intent.putExtra("success", true);
        setResult(Activity.RESULT_OK, intent);// 返回值
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true suppresses the default back handling, so the caller receives the result
        // set in finishAct.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的如果是BACK
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
