/*
 * Two ready-made dialogs. The first is a confirm dialog built on IosAlertDialog, whose listener
 * runs only on the positive button. The second is a platform DatePickerDialog that opens on today
 * and reports the picked date as zero-padded parts plus a joined yyyy-MM-dd string.
 */
package com.lanroro.map.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.lanroro.map.widget.IosAlertDialog;
import com.lanroro.map.yataipay.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 确认对话框的回调，只在点“确定”时调用
     */
    public interface DialogAlertListener {
        void yes();
    }

    /**
     * 日期选择回调：年、月（两位）、日（两位）和 yyyy-MM-dd 字符串
     */
    public interface SelectDateListener {
        void select(String year, String month, String day, String dateString);
    }

    /**
     * iOS 风格的确认对话框
     */
    public static void alertIosDialog(Activity activity, String title, String msg, final DialogAlertListener listener) {
        new IosAlertDialog(activity).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.make_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.yes();
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    // Cancel fires no callback; it gets only an empty listener.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * 选择日期，默认今天
     */
    public static void selectDate(Activity activity, final SelectDateListener listener) {
        // Calendar.getInstance uses the device's default time zone, so the picker opens on the
        // local date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String y = String.valueOf(year);
                // DatePicker months are 0-based, so adding 1 and padding to two digits turns month
                // 0 and day 5 into "01" and "05".
                String m = String.format(Locale.CHINA, "%02d", month + 1);
                String d = String.format(Locale.CHINA, "%02d", dayOfMonth);
                if (listener != null) {
                    // dateString is joined from the same padded parts, so it matches the
                    // yyyy-MM-dd pattern that DateUtil.compareDate parses.
                    listener.select(y, m, d, y + "-" + m + "-" + d);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
