// Stand-in for Unity Ads' logger: writes to the Android log.
package com.unity3d.services.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "UnityAds";

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
