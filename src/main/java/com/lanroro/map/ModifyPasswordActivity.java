/*
 * Lets a signed-in user change their password. On the OK button it checks, in order, that the old
 * password is present and 6 to 20 characters long, that the new one is too, and that the
 * confirmation matches. Only then does it send both values through updatePassword. A result of 1
 * returns a "success" flag to the caller and closes the screen, and every failed check shows a
 * toast and stops there.
 */
package com.lanroro.map;

import android.content.Intent;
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
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.back_btn) ImageView backBtn;
  @BindView(R.id.titlebar_title) TextView titlebarTitle;

  @BindView(R.id.etxt_old_pwd) EditText etxtOldPwd;
  @BindView(R.id.etxt_new_pwd) EditText etxtNewPwd;
  @BindView(R.id.etxt_new_pwd_confirm) EditText etxtNewPwdConfirm;
  @BindView(R.id.btn_ok) TextView btnOk;

  @Override
  public int getLayoutId() {
    return R.layout.modify_password_activity;
  }

  @Override
  public void initViewsAndEvents() {
    // Only back and OK get this listener, so onClick's else branch is reached only by the back
    // button.
    backBtn.setOnClickListener(this);
    btnOk.setOnClickListener(this);

    titlebarTitle.setText(R.string.change_password2);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_ok) { // 修改密码
      // 旧密码
      if (TextUtils.isEmpty(getStringByUI(etxtOldPwd))) {
        showToast(getString(R.string.the_old_password_can_not_be_empty));
        return;
      }
      // The range is inclusive: 6 and 20 characters pass, 5 or 21 are rejected with their own
      // message, separate from the empty case.
      if (getStringByUI(etxtOldPwd).length() < 6
          || getStringByUI(etxtOldPwd).length() > 20) {
        showToast(getString(R.string.the_old_password_should_be_digits));
        return;
      }
      // 新密码
      if (TextUtils.isEmpty(getStringByUI(etxtNewPwd))) {
        showToast(getString(R.string.newpwd_not_null));
        return;
      }
      if (getStringByUI(etxtNewPwd).length() < 6
          || getStringByUI(etxtNewPwd).length() > 20) {
        showToast(getString(R.string.the_new_password_should_be_digits));
        return;
      }

      // 确认密码
      if (!getStringByUI(etxtNewPwd).equals(getStringByUI(etxtNewPwdConfirm))) {
        showToast(getString(R.string.the_two_passwords_are_not_the_same));
        return;
      }
      // 校验通过，进行提交
      requestService(); // 请求修改密码

    } else {
      finish();
    }
  }

  private void requestService() {
    startAnim();

    Map<String, String> map = new HashMap<>();
    // The server takes the new password as "newpassword" and the old one as "password". Both are
    // read again from the fields at send time.
    map.put("newpassword", getStringByUI(etxtNewPwd));
    map.put("password", getStringByUI(etxtOldPwd));
    Call<ResultVo> call = NetworkService.getInstance().getAPI().updatePassword(map);
    call.enqueue(new Callback<ResultVo>() {
      @Override public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
        hideAnim();
        ResultVo result = response.body();
        // A null body means the response was unsuccessful or unreadable, so only a generic message
        // is shown.
        if (result == null) {
          showToast(getString(R.string.request_was_aborted));
          return;
        }
        showToast(result.msg);
        // Only result 1 closes the screen, returning a "success" extra of true with RESULT_OK.
        // Other results just show the server message.
        if (result.result == 1) { // 成功
          Intent intent = new Intent();
          intent.putExtra("success", true);
          setResult(RESULT_OK, intent);
          finish();
        }
      }

      // A failed call only stops the animation and logs; the user gets no toast.
      @Override public void onFailure(Call<ResultVo> call, Throwable t) {
        hideAnim();
        t.printStackTrace();
        call.cancel();
      }
    });
  }
}
