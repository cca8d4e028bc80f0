/*
 * Wraps one private SharedPreferences file named "config" behind a lazily created singleton, and
 * every read, write and removal goes through that shared instance. Writes use apply(), so the
 * in-memory values change at once and the file is saved in the background.
 */
package com.lanroro.map.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 简单封装（文件名 config）
 */
public class SpUtil {

    private static SpUtil instance;
    private Context appContext;
    private SharedPreferences sp;

    private SpUtil(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Application 变了（如重新启动）时重新创建
     */
    public static synchronized SpUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The application contexts are compared by reference, so a different Application object
        // replaces both the instance and its preferences handle.
        if (instance == null || instance.appContext != appContext) {
            instance = new SpUtil(appContext);
        }
        return instance;
    }

    /**
     * 保存字符串
     */
    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 取字符串，没有时返回 ""
     */
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    /**
     * 删除某个键
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
