/*
 * A singleton that shows short toasts through the MyApp.instance context, so callers need no
 * Context of their own. One overload takes literal text and the other takes a string resource id.
 */
package com.lanroro.map.utils;

import android.widget.Toast;

import com.lanroro.map.MyApp;

/**
 * 全局 Toast 提示
 */
public class ToastUtil {

    private static ToastUtil instance;

    private ToastUtil() {
    }

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(String msg) {
        Toast.makeText(MyApp.instance, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(MyApp.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
