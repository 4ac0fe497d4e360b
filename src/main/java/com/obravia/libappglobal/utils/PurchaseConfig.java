/*
 * Static switches for the purchase screen; with the defaults, alternate off and default on, the
 * default screen opens.
 */
package com.obravia.libappglobal.utils;

/**
 * Which purchase screen the premium buttons open: the alternate one when useAltPurchaseScreen, else
 * the default one when useDefaultPurchaseScreen, else the legacy one.
 */
public class PurchaseConfig {
    public static boolean useAltPurchaseScreen = false;
    public static boolean useDefaultPurchaseScreen = true;
}
