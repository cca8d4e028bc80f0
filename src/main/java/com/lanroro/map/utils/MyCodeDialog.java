/*
 * Dialog with a caller-given theme that shows the dialog_my_code layout and closes on a touch
 * outside it. The layout is set in the constructor, so its views exist right after creation.
 */
package com.lanroro.map.utils;

import android.app.Dialog;
import android.content.Context;

import com.lanroro.map.yataipay.R;

/**
 * 店铺二维码对话框，图片控件 id 为 ecode_img，点外部关闭
 */
public class MyCodeDialog extends Dialog {

    public MyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_my_code);
        setCanceledOnTouchOutside(true);
    }
}
