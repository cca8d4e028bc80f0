/*
 * Shows the signed-in user's available balance and leads on to the charge screen.
 * initViewsAndEvents reads the stored user once and fills the title and balance text. A tap on the
 * root layout passes that same balance string to BalanceChargeActivity. Both the title bar back
 * button and the hardware back key close the screen through finishAct with a success result.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.User;
import com.lanroro.map.utils.PreferenceUtil;
import com.lanroro.map.yataipay.R;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rl_root)
    LinearLayout rl_root;
    @BindView(R.id.balance)
    TextView txtBalance;
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.account_balance_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.account_balance);
        backBtn.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        // The user comes from preferences stored under "user", not from the network, so the
        // balance shown is whatever was last saved there.
        user = PreferenceUtil.find("user",User.class);
        assert user != null;
        // The amount string is shown exactly as stored, after the ¥ sign, with no number
        // formatting: availablePredeposit "12.50" displays as "¥12.50".
        txtBalance.setText(String.format("\u00A5%s",user.availablePredeposit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finishAct();
                break;
            case R.id.rl_root:
                Bundle bundle = new Bundle();
                bundle.putString("balance",user.availablePredeposit);
                skipActivity(BalanceChargeActivity.class, bundle);
                break;
        }
    }

    /**
     * Reports RESULT_OK with success=true before finishing, so the calling screen gets the same
     * result whether the back button or the back key closed this one.
     */
    private void finishAct(){
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over; every other key falls through to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
