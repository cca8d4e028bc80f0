/*
 * Lets the user set a payment password. A click on the next button reads both fields and checks
 * them with isCheck. Only when the check passes does it send the new password, plus a verifyCode
 * extra taken from the launching intent when one exists. The server's answer appears as a toast,
 * and the activity stays open whether the request succeeds or fails.
 */
package com.lanroro.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PayPasswordSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getLayoutId() {
        return R.layout.pay_password_set_activity;
    }

    @Override
    public void initViewsAndEvents() {
        tvNext.setOnClickListener(this);
    }

    /**
     * Checks in a fixed order and reports only the first failure: empty password, empty
     * confirmation, mismatch, then length under six. So "123" and "124" report a mismatch; "12345"
     * twice reaches the length check and fails it; "123456" twice passes.
     */
    private boolean isCheck(String strPwd, String strRePwd) {
        if (TextUtils.isEmpty(strPwd)) {
            showToast(getString(R.string.password_can_not_be_blank));
            return false;
        } else if (TextUtils.isEmpty(strRePwd)) {
            showToast(getString(R.string.confirm_password_can_not_be_blank));
            return false;
        } else if (!strPwd.equals(strRePwd)) {
            showToast(getString(R.string.the_passwords_are_inconsistent));
            return false;
        } else if (strPwd.length() < 6) {
            showToast(getString(R.string.password_is_at_least_digits));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        String strPwd = getStringByUI(etPwd);
        String strRePwd = getStringByUI(etConfirmPwd);

        if (isCheck(strPwd, strRePwd)) {
            // Each callback below calls hideAnim, so every reply or failure ends the progress
            // display that starts here.
            startAnim();
            Map<String, String> params = new HashMap<>();
            // Only the new password is sent; the confirmation field is never transmitted. The
            // code step (FindPwdActivity) adds its code for the server to check.
            params.put("newpassword", strPwd);
            if (getIntent().hasExtra("verifyCode")) {
                params.put("verifyCode", getIntent().getStringExtra("verifyCode"));
            }
            Call<ResultVo> call = NetworkService.getInstance().getAPI().updatePaymentPass(params);
            call.enqueue(new retrofit2.Callback<ResultVo>() {
                @Override
                public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                    hideAnim();
                    ResultVo vo = response.body();
                    if (vo == null) {
                        showToast(getString(R.string.request_was_aborted));
                    } else {
                        if (vo.result == 1) {
                            showToast(getString(R.string.the_payment_password_is_set_successfully));
                        } else {
                            showToast(getString(R.string.the_payment_password_setting_failed));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultVo> call, Throwable t) {
                    // A network failure ends the progress display but shows the user no message.
                    hideAnim();
                    call.cancel();
                }
            });
        }
    }
}
