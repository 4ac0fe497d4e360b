/*
 * Two static switches, both off by default, that choose among the premium activity class names in
 * AppUtils.
 */
package com.obravia.libappglobal.utils;

/**
 * Which paywall the premium prompts open: the override one wins over the secondary one; with both
 * off, the default one.
 */
public class PremiumConfig {
    public static boolean useOverridePremium = false;
    public static boolean useSecondaryPremium = false;
}
