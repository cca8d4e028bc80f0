/*
 * Shows the locked balance of the user stored in preferences, with a back button that closes the
 * screen.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.User;
import com.lanroro.map.utils.PreferenceUtil;
import com.lanroro.map.yataipay.R;

public class LockBalanceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.locking_balance)
    TextView lockingBalance;
    User user;
    @Override
    public int getLayoutId() {
        return R.layout.lock_balance_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.lock_the_balance);
        backBtn.setOnClickListener(this);
        // Reads the User saved under the "user" preference key.
        user = PreferenceUtil.find("user",User.class);
        assert user != null;
        // The Double's text fills the %s, so a freezePredeposit of 12.5 shows as ¥12.5 and a whole
        // 3 as ¥3.0.
        lockingBalance.setText(String.format("¥%s",Double.valueOf(user.freezePredeposit)));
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
