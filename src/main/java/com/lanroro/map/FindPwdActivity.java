package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.Code;
import com.lanroro.map.entity.CodeVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.TextUtil;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the phone number and has findCode send a code to it. The typed code goes on under
 * "verifyCode", and the server checks it with the next step: with the phone number and the
 * member's memberId to ResetPwdActivity, or for the flow "pay_password_set" (extra "type") to
 * PayPasswordSetActivity.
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
    private String type;
    private Code code;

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
        type = getIntent().getStringExtra("type");
    }

    /**
     * 获取验证码
     */
    private void showCode() {
        startAnim();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", getStringByUI(etxtUsername));
        Call<CodeVo> call = NetworkService.getInstance().getAPI().findCode(map);
        call.enqueue(new Callback<CodeVo>() {
            @Override
            public void onResponse(Call<CodeVo> request, Response<CodeVo> response) {
                hideAnim();
                CodeVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    code = vo.data;
                } else {
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<CodeVo> request, Throwable t) {
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * The typed code goes into the bundle under "verifyCode", the phone number under "phone", the
     * member found by findCode under "memberId".
     */
    private void nextMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("verifyCode", codes);
        if ("pay_password_set".equals(type)) {
            skipActivity(PayPasswordSetActivity.class, bundle);
            return;
        }
        bundle.putString("phone", username);
        bundle.putString("memberId", code.memberId);
        skipActivity(ResetPwdActivity.class, bundle);
    }

    /**
     * The checks run in order: empty phone, phone format, empty code, no code sent yet. The first
     * one that fails shows its toast and returns false, so at most one message appears. The code
     * itself is checked by the server.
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

        if (code == null) {
            showToast(getString(R.string.code_error));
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
                showCode();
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
