/*
 * Small helpers. One checks, ignoring case, that a string starts with an http or https scheme. The
 * other checks whether a package is installed by asking PackageManager for its info.
 */
package com.lanroro.map.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * 是否为完整的 http(s) 地址
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 手机上是否安装了某个应用
     */
    public static boolean isExistApp(Activity activity, String packageName) {
        try {
            // PackageManager throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
