/*
 * Lets the user change their nickname and reports the new value back to the screen that opened it.
 * The edit box is prefilled from the "nickname" intent extra. On submit the text is trimmed and
 * checked against a pattern, then sent to the server's updateMember call. A result code of 1
 * returns the nickname via setResult and closes the screen.
 */
package com.lanroro.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.back_btn) ImageView backBtn;
  @BindView(R.id.titlebar_title) TextView titlebarTitle;
  @BindView(R.id.other_btn) TextView otherBtn;

  @BindView(R.id.nickname) ClearEditText nickName;

  @Override
  public int getLayoutId() {
    return R.layout.modify_nickname_activity;
  }

  @Override
  public void initViewsAndEvents() {
    titlebarTitle.setText(R.string.modify_nickname);
    otherBtn.setText(R.string.commint2);

    backBtn.setOnClickListener(this);
    otherBtn.setOnClickListener(this);

    // getExtras() returns null when the intent carries no extras, so callers must start this
    // screen with a "nickname" extra or this line throws.
    String nickname = getIntent().getExtras().getString("nickname");
    nickName.setText(nickname);
  }

  @Override
  public void onClick(View v) {
    // Only back and the title-bar action button have this listener, so any click that is not back
    // is treated as submit.
    if(v.getId() == R.id.back_btn) {
      finish();
    } else {
      final String nickname = nickName.getText().toString().trim();
      if(TextUtils.isEmpty(nickname)) {
        showToast(getResources().getString(R.string.please_input_nickname));
      } else if(!nickname.matches("^(\\D)[a-zA-Z0-9_\\u4e00-\\u9fa5]{3,19}$")) {
        showToast(getString(R.string.nickname_does_not_match_rule_please_edit));
      } else {
        updateNickName(nickname);
      }
    }
  }

  private void updateNickName(final String nickname) {
    // Hides the keyboard and starts the loading animation before the call. Both the response and
    // the failure callbacks stop that animation again.
    UIUtil.hideInputMethod(this);
    startAnim();
    Map<String, String> params = new HashMap<>();
    // The server expects the nickname under the key "nichen", not "nickname".
    params.put("nichen", nickname);
    Call<ResultVo> call = NetworkService.getInstance().getAPI().updateMember(params);
    call.enqueue(new Callback<ResultVo>() {
      @Override public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
        hideAnim();
        ResultVo vo = response.body();
        // Retrofit gives a null body when the response was not successful or could not be
        // converted, so this path only shows a generic message.
        if (vo == null) {
          showToast(getString(R.string.request_was_aborted));
          return;
        }
        // The server's message is shown whatever the result. Only result 1 hands the trimmed
        // nickname back and closes the screen; any other value leaves the user on the form.
        showToast(vo.msg);
        if(vo.result == 1) {
          Intent intent = new Intent();
          intent.putExtra("nickname", nickname);
          setResult(RESULT_OK, intent);
          finish();
        }
      }

      // On a network or conversion failure the user sees no message; the animation just stops.
      @Override public void onFailure(Call<ResultVo> call, Throwable t) {
        hideAnim();
        t.printStackTrace();
        call.cancel();
      }
    });
  }
}
