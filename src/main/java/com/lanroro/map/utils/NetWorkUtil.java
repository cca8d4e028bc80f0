/*
 * Reports whether the app currently has a connected network, using the application context from
 * MyApp.instance. A missing ConnectivityManager and having no active network both count as
 * unreachable.
 */
package com.lanroro.map.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanroro.map.MyApp;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkReachable() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
