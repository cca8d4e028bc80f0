/*
 * Shows the points-detail screen with a back button and a RecyclerView. On start it sends a user
 * who is not logged in to LoginActivity through skipActivity; otherwise it calls initList.
 */
package com.lanroro.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.IntegralDetailAdapter;
import com.lanroro.map.yataipay.R;

/****
 *积分明细
 *
 */
public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_integral_list)
    RecyclerView rcyList;

    IntegralDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.integral_detail_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.points_in_detail);
        // Login is checked once, at setup, and only a logged-in user reaches initList.
        if (!isLogin()) {
            skipActivity(LoginActivity.class);
        } else {
            initList();
        }
    }

    private void initList() {

    }

    @Override
    public void onClick(View view) {
        // Only back_btn is registered with this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
