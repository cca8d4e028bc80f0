package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.utils.TextUtil;
import com.lanroro.map.yataipay.R;

/**
 * Reads the phone number and the code and checks them locally. Only the phone number is passed on
 * to ResetPwdActivity.
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.et_username)
    EditText etxtUsername;
    @BindView(R.id.et_phone_codes)
    EditText etxtCode;
    @BindView(R.id.tv_show_code)
    TextView tvShowCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String username;
    private String codes;

    @Override
    public int getLayoutId() {
        return R.layout.find_pwd;
    }

    @Override
    public void initViewsAndEvents() {
        tvNext.setOnClickListener(this);
        tvShowCode.setOnClickListener(this);
        titlebarTitle.setText("找回密码");
        backBtn.setOnClickListener(this);
    }

    /**
     * Only the phone number goes into the bundle, under "phone". The code is only checked for
     * presence.
     */
    private void nextMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", username);
        skipActivity(ResetPwdActivity.class, bundle);
    }

    /**
     * The checks run in order: empty phone, phone format, empty code. The first one that fails
     * shows its toast and returns false, so at most one message appears.
     */
    private boolean isCheck(String strName, String strCode) {
        if (TextUtils.isEmpty(strName)) {
            showToast("手机号不能为空");
            return false;
        }

        if (!TextUtil.isMobileNumber(strName)) {
            showToast("手机号不合法");
            return false;
        }

        if (TextUtils.isEmpty(strCode)) {
            showToast("验证码不能为空");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_show_code:
                showToast("验证码..");

                break;
            case R.id.tv_next:
                // Stored in fields because nextMethod reads username instead of taking a
                // parameter.
                username = getStringByUI(etxtUsername);
                codes = getStringByUI(etxtCode);
                if (isCheck(username, codes)) {
                    nextMethod();
                }
                break;
        }
    }

}
