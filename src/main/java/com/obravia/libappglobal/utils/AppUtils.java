package com.obravia.libappglobal.utils;

import android.os.Environment;

/**
 * App-wide keys and paths shared by the screens.
 */
public class AppUtils {
    public static String agreePolicyKey = "spl_agree_policy";
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String defaultSavePath = rootPath + "/CartoonYourself/";
    public static String savePath = defaultSavePath;
}
