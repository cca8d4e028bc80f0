/*
 * Lets the user set a new password. initViewsAndEvents reads memberId and verifyCode from the
 * intent extras. Pressing next reads both password fields and validates them in isCheck. Only if
 * that passes does it send the new password with those two values to updatePassword, and success
 * closes the screen.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the extras at start and from the inputs on each next press. isCheck reads pwd
     * and rePwd from here, so onClick must set them first.
     */
    private String phone, pwd, rePwd,memberId,verifyCode;

    @BindView(R.id.et_confirm_pwd)
    EditText et_re_pwd;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @Override
    public int getLayoutId() {
        return R.layout.reset_pwd;
    }

    @Override
    public void initViewsAndEvents() {
        // Expects a Bundle of extras. memberId and verifyCode from it are sent with the new
        // password.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        memberId=bundle.getString("memberId");
        verifyCode=bundle.getString("verifyCode");
        tv_next.setOnClickListener(this);
        titlebarTitle.setText(R.string.reset_password);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                pwd = getStringByUI(et_pwd);
                rePwd = getStringByUI(et_re_pwd);
                if (isCheck(pwd, rePwd)) {
                    resetPwd(pwd);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: empty password, empty
     * confirmation, mismatch, then length under 6. Example: "12345" typed twice passes the first
     * three checks and fails the length check.
     */
    private boolean isCheck(String strPwd, String strRePwd) {
        boolean result = false;
        if (TextUtils.isEmpty(strPwd)) {
            showToast(getString(R.string.password_can_not_be_blank));
        } else if (TextUtils.isEmpty(strRePwd)) {
            showToast(getString(R.string.confirm_password_can_not_be_blank));
        } else if (!strPwd.equals(strRePwd)) {
            showToast(getString(R.string.the_passwords_are_inconsistent));
        } else if (pwd.length() < 6 || rePwd.length() < 6) {
            showToast(getString(R.string.password_is_at_least_digits));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Sends newpassword, memberId and verifyCode as a map. The animation runs until either
     * callback fires.
     */
    private void resetPwd(final String newpwd) {
        startAnim();
        Map<String,String> map=new HashMap<>();
        map.put("newpassword",newpwd);
        map.put("memberId",memberId);
        map.put("verifyCode",verifyCode);
        Call<ResultVo> call = NetworkService.getInstance().getAPI().updatePassword(map);
        call.enqueue(new retrofit2.Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if(vo==null)
                {
                    showToast(getString(R.string.request_was_aborted));
                }
                else
                {
                    // Only result 1 shows success and closes the screen. Other results (such as
                    // a wrong code) keep the form open with the server's message.
                    if(vo.result == 1)
                    {
                        showToast(getString(R.string.successfully_modified));
                        finish();
                    }
                    else
                    {
                        showToast(vo.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                // A network failure only stops the animation and prints the stack trace. The form
                // stays open with no toast.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
