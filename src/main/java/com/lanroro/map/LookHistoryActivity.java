/*
 * Shows a history screen with two tabs, paged by a ViewPager linked to a TabLayout. The two
 * fragments are created once in initViewsAndEvents and kept in fields so the clear button can
 * reach them. Tab titles come from the historyTitle array in the same order as mFragment. Closing
 * by either button or the hardware back key returns RESULT_OK with success true.
 */
package com.lanroro.map;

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
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LookHistoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.other_btn)
    TextView otherBtn;

    GoodsHistoryFragment goodsHistoryFragment;
    StoreHistoryFrament storeHistoryFrament;
    String[] mTitle;
    /**
     * Order matters: index 0 is goodsHistoryFragment, which onClick assumes when it reads the
     * current page.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.look_history_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        otherBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.look_through_recode);
        otherBtn.setText(R.string.clear);

        goodsHistoryFragment = new GoodsHistoryFragment();
        storeHistoryFrament = new StoreHistoryFrament();
        mFragment.add(goodsHistoryFragment);
        mFragment.add(storeHistoryFrament);
        // Titles pair with mFragment by index, so the array's first entry labels the first tab.
        mTitle = getResources().getStringArray(R.array.historyTitle);
        TabLayoutAdapter2 adapter = new TabLayoutAdapter2(getSupportFragmentManager(), Arrays.asList(mTitle), mFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // "clear" button clears the history of the current tab; anything else closes the page
        if (v.getId() == R.id.other_btn) {
            DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.clear_alls), new DialogUtil.DialogAlertListener() {
                @Override
                public void yes() {
                    // Page 0 is the first fragment added; every other index clears the second one.
                    if (viewPager.getCurrentItem() == 0)
                        goodsHistoryFragment.clearHistory();
                    else
                        storeHistoryFrament.clearHistory();
                }
            });
        } else {
            // Only back_btn and other_btn have this listener, so this branch is the back button.
            finishAct();
        }
    }

    private void finishAct() {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and skips the default handling, so the result set
        // in finishAct is the one the caller receives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
