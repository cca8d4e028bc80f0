/*
 * A builder-style dialog. builder() inflates the layout and creates the Dialog, the setters fill
 * in texts and listeners and raise flags, and show() turns those flags into visibility before
 * displaying. builder() must be called first, because every view field is null until then. The
 * flags are never reset, so anything set stays visible on later show() calls of the same instance.
 */
package com.lanroro.map.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 仿iOS风格的提示对话框：标题、内容，底部“取消”“确定”两个按钮。
 * 用法：new IosAlertDialog(context).builder()，再setTitle/setMsg/setPositiveButton/setNegativeButton，最后show()
 */
public class IosAlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View line;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ios_alert_dialog, null);
        txt_title = view.findViewById(R.id.ios_alert_title);
        txt_msg = view.findViewById(R.id.ios_alert_msg);
        btn_neg = view.findViewById(R.id.ios_alert_neg);
        btn_pos = view.findViewById(R.id.ios_alert_pos);
        line = view.findViewById(R.id.ios_alert_line);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 对话框宽度为屏幕宽度的80%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is transparent, so only the inflated layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public IosAlertDialog setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public IosAlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    /**
     * 确定按钮；点击后先执行listener，再关闭对话框
     */
    public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Empty or null text falls back to the platform's OK label.
        btn_pos.setText(TextUtils.isEmpty(text) ? context.getString(android.R.string.ok) : text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog closes after the listener runs, and also closes when the listener
                    // is null.
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 取消按钮；点击后先执行listener，再关闭对话框
     */
    public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        // Empty or null text falls back to the platform's Cancel label.
        btn_neg.setText(TextUtils.isEmpty(text) ? context.getString(android.R.string.cancel) : text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 按设置过的内容决定显示哪些控件：两个按钮都有时中间加分隔线，都没有时只显示一个关闭对话框的确定按钮
     */
    private void setLayout() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (!showPosBtn && !showNegBtn) {
            // This reuses the positive-button setup with the default text and no listener. It also
            // sets showPosBtn, so the button is shown below.
            setPositiveButton(null, null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider is shown only between two visible buttons.
        line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The layout is recomputed on every show, so setters called between shows take effect.
        setLayout();
        dialog.show();
    }
}
