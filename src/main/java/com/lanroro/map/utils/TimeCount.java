/*
 * Counts down for a verification-code button. Each tick disables the TextView and shows the
 * remaining seconds in the resend_code_sb format. Finishing restores the get_verification_code
 * label and enables the button again.
 */
package com.lanroro.map.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class TimeCount extends CountDownTimer {

    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // The seconds are rounded up, so 59001 ms left shows 60 and 59000 ms shows 59.
        textView.setText(String.format(textView.getContext().getString(R.string.resend_code_sb),
                String.valueOf((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.get_verification_code);
        textView.setEnabled(true);
    }
}
