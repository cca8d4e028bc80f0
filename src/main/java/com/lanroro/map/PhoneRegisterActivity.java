/*
 * Registers a new account by phone number with a verification code. Clicking the code button sends
 * the entered mobile number to verifyCode and, on success, starts a 60-second TimeCount on that
 * button. Clicking register copies the four inputs into member strings, checks them with Validate
 * and, if they pass, sends them to register; a result of 1 shows a toast and closes the screen.
 * onDestroy cancels the countdown.
 */
package com.lanroro.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.CodeVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.TimeCount;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.et_username)
    EditText etxtUsername;
    @BindView(R.id.et_pwd)
    EditText etxtPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etxtConfirmPwd;
    @BindView(R.id.tv_show_code)
    TextView tvShowCode;
    @BindView(R.id.et_codes)
    EditText etxtCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * These four strings are set only in the register click, and register() reads username,
     * password and showCodes from here rather than from the views.
     */
    private String username = null;
    private String showCodes = null;
    private String password = null;
    private String rePwd = null;
    TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.phone_register;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.mobile_phone_registration);
        tvRegister.setOnClickListener(this);
        tvShowCode.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // 60000 ms total in 1000 ms steps, shown on tvShowCode; created here because onDestroy
        // cancels it, so onDestroy depends on this method having run.
        timeCount = new TimeCount(60000, 1000, tvShowCode);
    }

    /**
     * 获取验证码
     */
    private void showCode() {
        startAnim();
        Map<String, String> map = new HashMap<>();
        // Read from the view at request time; onClick has already rejected an empty number.
        map.put("mobile", getStringByUI(etxtUsername));

        Call<CodeVo> call = NetworkService.getInstance().getAPI().verifyCode(map);
        call.enqueue(new Callback<CodeVo>() {
            @Override
            public void onResponse(Call<CodeVo> request, Response<CodeVo> response) {
                hideAnim();
                CodeVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Only result 1 starts the countdown; any other value shows a failure toast and
                // the button stays usable.
                switch (vo.result) {
                    case 1:
                        timeCount.start();
                        timeCount.onTick(60);
                        break;
                    default:
                        showToast(getString(R.string.failed_to_get_verification_code));
                        break;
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
     * 注册
     */
    private void register() {
        startAnim();

        Map<String, String> map = new HashMap<>();

        // The phone number is sent both as the mobile and as the name.
        map.put("mobile", username);
        map.put("name", username);
        map.put("password", password);
        // 验证码由服务端核对
        map.put("verifyCode", showCodes);

        Call<ResultVo> call = NetworkService.getInstance().getAPI().register(map);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> request, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Result 1 closes the screen, 0 shows the server's msg, and any other value only
                // hides the spinner.
                switch (vo.result) {
                    case 1:
                        showToast(getString(R.string.registration_success));
                        finish();
                        break;
                    case 0:
                        showToast(vo.msg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<ResultVo> request, Throwable t) {
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * 输入校验
     */
    private boolean Validate(String strName, String strCode, String strRePwd, String strPwd) {
        // Checks in order and stops at the first failure with one toast: empty name, empty code,
        // empty confirmation, empty password, mismatch, then length under 6. E.g. "abc12" typed
        // twice passes the match check but fails on length 5. The confirmation comes third and the
        // password fourth in the parameter list.
        boolean bValid = true;
        if (TextUtils.isEmpty(strName)) {
            bValid = false;
            showToast(getString(R.string.username_can_not_be_empty));
        } else if (TextUtils.isEmpty(strCode)) {
            bValid = false;
            showToast(getString(R.string.code_not_null));
        } else if (TextUtils.isEmpty(strRePwd)) {
            bValid = false;
            showToast(getString(R.string.confirm_password_can_not_be_blank));
        } else if (TextUtils.isEmpty(strPwd)) {
            bValid = false;
            showToast(getString(R.string.pwd_can_not_be_blank));
        } else if (!strPwd.equals(strRePwd)) {
            bValid = false;
            showToast(getString(R.string.the_passwords_are_inconsistent));
        } else if (strPwd.length() < 6) {
            bValid = false;
            showToast(getString(R.string.password_is_at_least_digits));
        }
        return bValid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.tv_show_code:
                // Only emptiness is checked; the number's format is left to the server.
                if (TextUtils.isEmpty(getStringByUI(etxtUsername))) {
                    showToast(getString(R.string.phone_not_null));
                    return;
                }
                showCode();
                break;

            case R.id.tv_register:
                username = getStringByUI(etxtUsername);
                showCodes = getStringByUI(etxtCode);
                password = getStringByUI(etxtPwd);
                rePwd = getStringByUI(etxtConfirmPwd);

                // Arguments are passed as confirmation then password to match Validate's parameter
                // order; on failure a generic please_info toast follows Validate's specific one.
                boolean result = Validate(username, showCodes, rePwd, password);
                if (result) {
                    register();
                } else {
                    showToast(getString(R.string.please_info));}
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown that showCode may have started.
        timeCount.cancel();
    }
}
