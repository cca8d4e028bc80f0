/*
 * Offers two account security actions on a titled screen: changing the login password in
 * ModifyPasswordActivity and setting the payment password through FindPwdActivity.
 * initViewsAndEvents routes all three clicks to onClick. The back button finishes without setting
 * a result, unlike the balance and manager screens.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.change_pwd_layout)
    RelativeLayout changePwdLayout;
    @BindView(R.id.pay_pwd_layout)
    RelativeLayout payPwdLayout;

    @Override
    public int getLayoutId() {
        return R.layout.account_safe_activity;
    }

    @Override
    public void initViewsAndEvents() {
        changePwdLayout.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.account_security);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_pwd_layout:
                // The password screen is opened with no extras.
                skipActivity(ModifyPasswordActivity.class);
                break;
            case R.id.pay_pwd_layout:
                Bundle bundle = new Bundle();
                // FindPwdActivity receives the flow name "pay_password_set" under the "type" key.
                bundle.putString("type","pay_password_set");
                skipActivity(FindPwdActivity.class,bundle);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
