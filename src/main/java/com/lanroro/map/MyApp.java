/*
 * Keeps the running Application in a static field and initialises Fresco once when the process
 * starts.
 */
package com.lanroro.map;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用入口：保存全局实例，初始化图片加载库 Fresco
 */
public class MyApp extends Application {

    public static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }
}
