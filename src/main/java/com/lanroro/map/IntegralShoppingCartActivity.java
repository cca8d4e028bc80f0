/*
 * Shows the points shopping cart screen with its title set from a string resource; its only action
 * is the back button, which finishes the activity.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class IntegralShoppingCartActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.integral_shopping_cart_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.points_shopping_cart);
    }

    @Override
    public void onClick(View view) {
        // Only back_btn uses this listener, so any other id falls through without effect.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
