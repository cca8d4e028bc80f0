package com.lanroro.map;

import com.facebook.soloader.SoLoader;

/**
 * The application as the Robolectric host runs it (Robolectric picks Test + the manifest's
 * application class): the host has no native library folder, so SoLoader runs in its test mode
 * before MyApp starts Fresco.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
