/*
 * Static on/off switches, all off until some code sets them; every reader sees a change at once.
 */
package com.obravia.libappglobal.utils;

/**
 * App-wide switches: which home screen the save screen returns to, and whether the tool list
 * offers the hair tool in place of the cartoon tool.
 */
public class AppConfig {
    public static boolean changeHairEnabled = false;
    public static boolean openPrimaryHome = false;
    public static boolean openSecondaryHome = false;
}
