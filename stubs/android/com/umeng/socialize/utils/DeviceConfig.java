// Stand-in for Umeng social (com.umeng.socialize): holds the application context, set by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
