/*
 * Shows a title-less dialog from a caller-supplied layout, fills its title and confirm texts, and
 * connects the confirm and cancel views to a listener. Each of the three views is found by a fixed
 * id and skipped if the layout lacks it. Either button dismisses the dialog before calling back.
 * The shown dialog is returned so callers can dismiss it themselves.
 */
package com.lanroro.map.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 通用提示对话框：布局里含 dialog_title、dialog_confirm、dialog_cancel
 */
public class Dialog {

    /**
     * Button callbacks. Each one runs after the dialog has already been dismissed.
     */
    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

    /**
     * 显示通用对话框，title 为提示文字，confirmText 为确认按钮文字
     */
    public static android.app.Dialog ShowCommonDialog(Activity activity, int layoutId, String title, String confirmText,
                                                      final DialogClickListener listener) {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_confirm);
        // Cancel is looked up as a plain View, so any clickable view type works under that id.
        View tvCancel = dialog.findViewById(R.id.dialog_cancel);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvConfirm != null) {
            tvConfirm.setText(confirmText);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.confirm();
                    }
                }
            });
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
        }
        // By default a back press closes the dialog without calling either callback.
        dialog.show();
        return dialog;
    }
}
