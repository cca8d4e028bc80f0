/*
 * Sets up the dialog window in the constructor, so callers only need to supply the content.
 */
package com.lanroro.map.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 浮在屏幕边上的对话框（如底部弹出的地区滚轮、银行列表）：宽度铺满屏幕，位置由gravity决定，
 * 进出动画用animStyle，点对话框外面可关闭。内容由调用者setContentView设置
 */
public class FloatingDialog extends Dialog {

    /**
     * @param animStyle 窗口进出动画的style，如R.style.dialogAnim_Wheel
     * @param gravity   对话框在屏幕上的位置，如Gravity.BOTTOM
     */
    public FloatingDialog(Context context, int animStyle, int gravity) {
        super(context);
        // Window features must be requested before content is set, which is why this runs here,
        // ahead of any caller's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the content view's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setWindowAnimations(animStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the full screen and the height follows the content. setAttributes
            // applies the change.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
