/*
 * Builds a full-width popup holding a grid password input. It wraps the caller's password
 * listener: typed text is passed straight through, and a finished entry first dismisses the popup
 * and then is passed on. The close button only dismisses. The caller's listener may be null, in
 * which case finishing the entry just closes the popup.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lanroro.map.yataipay.R;

/**
 * 提交订单时从底部弹出的支付密码框。输入过程回调listener.onTextChanged；
 * 输满密码后先关闭弹窗，再回调listener.onInputFinish；点左上角关闭按钮取消
 */
public class PayPasswordPopup extends PopupWindow {

    public PayPasswordPopup(Context context, final GridPasswordView.OnPasswordChangedListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_pay_password_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 要能弹出键盘输入密码
        setFocusable(true);
        // With outside touch enabled, a tap outside the content dismisses the popup. The
        // transparent background keeps the area around the content see-through.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The keyboard is forced visible when the popup shows, and the window is resized so the
        // content stays above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        view.findViewById(R.id.pay_password_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GridPasswordView passwordView = view.findViewById(R.id.pay_password_popup_gpv);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                if (listener != null) {
                    listener.onTextChanged(psw);
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // Dismissing first means the popup is already closed by the time the caller's
                // onInputFinish runs.
                dismiss();
                if (listener != null) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }
}
