/*
 * Saves the application context statically at startup and holds two static bitmap slots that
 * screens pass around; each is null until set.
 */
package com.obravia;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Base Application: keeps the application context and the bitmaps handed between screens.
 */
public class App extends Application {
    public static Context appContext;
    public static Bitmap sharedBitmap;
    public static Bitmap selectedSkyBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
