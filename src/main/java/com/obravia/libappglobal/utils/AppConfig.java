package com.obravia.libappglobal.utils;

/**
 * App-wide switches: the editor's tool list offers change hair (instead of the cartoon effect)
 * when changeHairEnabled is set; after saving, the secondary home wins over the primary one, and
 * with both off the default home opens.
 */
public class AppConfig {
    public static boolean changeHairEnabled = false;
    public static boolean openPrimaryHome = false;
    public static boolean openSecondaryHome = false;
}
