/*
 * Shows the user's orders as four swipeable pages under a tab strip, each page an OrderFragment
 * that gets its page index as the "position" argument. initViewsAndEvents builds the title list
 * and fragment list in the same order, hands both to one adapter, links the tabs to the pager and
 * then jumps to the page the launching intent asks for. The back button is the only view given
 * this activity as its click listener.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.TabLayoutAdapter2;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：全部、待付款、待收货、待评价四个订单列表（OrderFragment），打开时停在 "location" 指定的那一页
 */
public class OrderTotalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Both lists are filled only in initViewsAndEvents, and index i in mTitle and in mFragment
     * describes the same page, so they must be added to in step.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.order_total_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.my_order_title);
        mTitle.add(getString(R.string.all));
        mTitle.add(getString(R.string.to_be_paid));
        mTitle.add(getString(R.string.to_be_received));
        mTitle.add(getString(R.string.to_be_evaluated));
        // 第i页的 OrderFragment 带参数 "position"=i，由它换成订单状态
        for (int i = 0; i < mTitle.size(); i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle args = new Bundle();
            args.putInt("position", i);
            fragment.setArguments(args);
            mFragment.add(fragment);
        }
        viewPager.setAdapter(new TabLayoutAdapter2(getSupportFragmentManager(), mTitle, mFragment));
        // This comes after setAdapter so the tabs are built from the adapter just attached.
        tabLayout.setupWithViewPager(viewPager);
        // 我的页面和支付页用 "location"（0～3）指定打开哪一页，没有时为全部
        viewPager.setCurrentItem(getIntent().getIntExtra("location", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
