/*
 * Hosts two tabbed pages, followed goods and followed stores, in a ViewPager linked to a
 * TabLayout, opening on the page index passed in the "location" extra. Leaving by the back button
 * or by the hardware back key both return RESULT_OK to the caller with a "success" flag of true.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * 我的关注界面
 */

public class MyConcernActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles and fragments are matched by index, so both lists must be filled in the same order.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_concern;
    }

    @Override
    public void initViewsAndEvents() {

        titlebarTitle.setText(R.string.my_focus);
        mTitle.add(getString(R.string.attention_product));
        mTitle.add(getString(R.string.attention_store));
        Bundle bundle = getIntent().getExtras();
        // Following the add order below, 0 opens the goods page and 1 the store page.
        int location = bundle.getInt("location");
        mFragment.add(new MyConcernGoodFragment());
        mFragment.add(new MyConcernShopFragment());
        TabLayoutAdapter2 adapter = new TabLayoutAdapter2(getSupportFragmentManager(), mTitle, mFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // This must come after setAdapter, because the pager has no pages to select before that.
        viewPager.setCurrentItem(location);
        backBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        finishAct();
    }

    /**
     * 返回操作的处理
     */
    private void finishAct() {
        Intent intent = new Intent();// 创建Intent对象
        intent.putExtra("success", true);
        setResult(Activity.RESULT_OK, intent);// 返回值
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the caller gets RESULT_OK from
        // finishAct rather than a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下的如果是BACK
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
