/*
 * The starting AppConfig.currentSku begins with subscriptionPrefix; both are mutable statics.
 */
package com.clone.theme;

/**
 * Play Billing product ids: every subscription id starts with subscriptionPrefix. The product being
 * bought is AppConfig.currentSku.
 */
public class BillingConfig {
    public static String subscriptionPrefix = "com.photo.photocreatecartoon4.iab.subs_";
}
