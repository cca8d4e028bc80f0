/*
 * Two-tab screen for checking return and exchange progress. A RadioGroup drives a CustomViewPager
 * whose MyFragmentAdapter serves a RejectFragment at page 0 and a ChangeGoodsFragment at page 1.
 * Checking a radio button recolours both buttons, giving the chosen one the now_buy background
 * with white text and the other white with black text. It then moves the pager to the matching
 * page. The back arrow is the only view wired to onClick, and it closes the screen.
 */
package com.lanroro.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.widget.CustomViewPager;
import com.lanroro.map.yataipay.R;

/**
 * 退换货进度查询
 */

public class ProgressSearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.order_viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.order_group)
    RadioGroup orderGroup;
    @BindView(R.id.order_btn1)
    RadioButton orderBtn1;
    @BindView(R.id.order_btn2)
    RadioButton orderBtn2;

    /**
     * Created lazily by the adapter and then reused, so each page keeps one fragment instance for
     * the life of the activity.
     */
    private RejectFragment rejectFragment;
    private ChangeGoodsFragment changeGoodsFragment;


    @Override
    public int getLayoutId() {
        return R.layout.progress_search_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.progress_query);
        orderGroup.setOnCheckedChangeListener(this);

        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        // Opens on the reject page; onCheckedChanged runs only when the checked button changes, so
        // the button colours are not set here.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than orderBtn1, including -1 from a cleared group, selects page 1.
        if (checkedId == orderBtn1.getId()) {
            orderBtn1.setBackgroundColor(getResources().getColor(R.color.now_buy));
            orderBtn1.setTextColor(getResources().getColor(R.color.white));
            orderBtn2.setBackgroundColor(getResources().getColor(R.color.white));
            orderBtn2.setTextColor(getResources().getColor(R.color.black));
            viewPager.setCurrentItem(0);
        } else {
            orderBtn2.setBackgroundColor(getResources().getColor(R.color.now_buy));
            orderBtn2.setTextColor(getResources().getColor(R.color.white));
            orderBtn1.setBackgroundColor(getResources().getColor(R.color.white));
            orderBtn1.setTextColor(getResources().getColor(R.color.black));
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click closes the screen, since backBtn is the only view registered with this
        // listener.
        finish();
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the exchange fragment; getCount limits positions
            // to 0 and 1.
            if (position == 0) {
                if (rejectFragment == null) {
                    rejectFragment = new RejectFragment();
                }
                return rejectFragment;
            } else {
                if (changeGoodsFragment == null) {
                    changeGoodsFragment = new ChangeGoodsFragment();
                }
                return changeGoodsFragment;
            }
        }

        @Override
        public int getCount() {
            // Must match the two branches in getItem.
            return 2;
        }
    }
}
