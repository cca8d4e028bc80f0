/*
 * Shows the payment and delivery choice layout and sets its title to fixed literal text; this
 * class attaches no listener to the bound back button.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class ChoiceOfPayDistributionActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.choice_of_payment_distribution_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText("选择支付配送方式");
    }

}
