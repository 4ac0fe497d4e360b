package com.clone.theme;

/**
 * Play Billing product ids: every subscription id starts with subscriptionPrefix, and productId is
 * the one product whose new purchases are acknowledged.
 */
public class BillingConfig {
    public static String subscriptionPrefix = "com.photo.photocreatecartoon4.iab.subs_";
    public static String productId = "com.photo.photocreatecartoon4.iab.subs_1year";
}
