/*
 * Sends error and debug messages to the platform log under one fixed tag. String.valueOf makes a
 * null message log as the text "null".
 */
package com.lanroro.map.utils;

import android.util.Log;

/**
 * 日志工具，统一使用一个 TAG
 */
public class LogUtil {

    private static final String TAG = "yataipay";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
