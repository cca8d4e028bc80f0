/*
 * Shows a static screen whose title comes from a string resource and whose back button closes it;
 * getLayoutId names the layout and initViewsAndEvents sets the title and registers the back
 * listener.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class MerchantStoreDynamicsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    public int getLayoutId() {
        return R.layout.merchant_store_dynamics;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.shop_dynamic);
        backBtn.setOnClickListener(this);
    }

    /**
     * Only the back button registers this listener, so every click finishes the activity without
     * checking which view was tapped.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
