/*
 * Holds a mutable static product id that the whole process shares; it goes back to its starting
 * value when the process restarts.
 */
package com.clone.theme;

/**
 * The plan the paywall buys. It starts on the yearly subscription, the tile shown selected when the
 * paywall opens; selecting a tile changes it.
 */
public class AppConfig {
    public static String currentSku = "com.photo.photocreatecartoon4.iab.subs_1year";
}
