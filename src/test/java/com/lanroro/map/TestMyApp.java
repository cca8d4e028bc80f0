package com.lanroro.map;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application as the Robolectric host runs it (Robolectric picks Test + the manifest's
 * application class): the host has no native library folder, so SoLoader runs in its test mode
 * before MyApp starts Fresco.
 */
public class TestMyApp extends MyApp {
    /**
     * Each test starts the app anew in the same loaded classes: FileProvider's static cache of its
     * roots would still hold the folders of the test before, so it starts empty, as in a new process.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
