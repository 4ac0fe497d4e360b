/*
 * Holds static defaults for ad setup: placeholder keys, AdMob-format ad-unit ids, empty Audience
 * Network placement ids, timing and retry numbers, and the default network and show mode stored as
 * enum ordinals. Every field is public, static and mutable, so other code can overwrite a default
 * at runtime and every later reader sees the new value. AdRemoteKeys extends this class, so these
 * fields can also be reached through that name.
 */
package com.dalrezo.richads.networking.utils;

public class AdConfig {


    /**
     * The key fields hold placeholder text, and the empty strings mark values that have not been
     * set.
     */
    public static String appKey = "YOUR_APP_TOKEN";
    public static String secondaryKey = "";
    public static String analyticsKey = "YOUR_TRACKER_ID";
    public static String placeholderA = "";
    public static String placeholderB = "";
    public static String placeholderC = "";

    /**
     * Each id follows the AdMob unit format: a publisher part, a slash, then a unit part.
     */
    public static String adUnitIdG = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdH = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdI = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdJ = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdK = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdM = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdO = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdP = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdQ = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String adUnitIdR = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    // AdMob ad-unit ids (placeholders like the ones above)
    public static String openAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String openAdId2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String openAdId3 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultInterstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultInterstitialId2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultInterstitialId3 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String rewardedAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String rewardedInterstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String nativeAdUnitId2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String nativeAdUnitId3 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultGadBannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultGadNativeId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultGadNativeId2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultGadNativeId3 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultNativeId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultNativeId2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultNativeId3 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String defaultAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String fallbackAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    // Audience Network placement ids (empty like placeholderA..C)
    public static String adUnitIdE = "";
    public static String fanRewardedVideoId = "";
    public static String defaultFanNativeId = "";
    public static String fbNativePlacementId = "";
    public static String defaultFacebookId = "";

    /**
     * Held as ordinals, so reordering or inserting constants in AdNetwork or AdShowMode changes
     * what a given int means. With the current order both values are 2, GAD_NET and SHOW_GAD_NET.
     */
    public static int defaultNetwork = AdNetwork.GAD_NET.ordinal();
    public static int defaultShowMode = AdShowMode.SHOW_GAD_NET.ordinal();
    /**
     * Each value's unit is the one its name gives: a plain count for retries, seconds for the
     * rest.
     */
    public static int maxRetries = 3;
    public static int retryDelaySeconds = 5;
    public static int refreshIntervalSeconds = 55;
    public static int timeoutSeconds = 240;
    public static int cooldownSeconds = 60;
    public static int loadTimeoutSeconds = 25;
    /**
     * Defaults to false, so ads start enabled.
     */
    public static boolean adsDisabled = false;

    /**
     * defaultShowMode stores a constant's position, so new constants must go at the end to keep
     * existing ints valid.
     */
    public enum AdShowMode {
        NO_SHOW, SHOW_FB_NET, SHOW_GAD_NET, SHOW_IRON_NET, SHOW_GAD_FB, SHOW_FB_GA, SHOW_IRON_GA, SHOW_GA_IRON, SHOW_FB_IRON, SHOW_OPEN_ADS
    }

    /**
     * defaultNetwork depends on this order in the same way, so new constants must go at the end.
     */
    public enum AdNetwork {
        NO_NET, FB_NET, GAD_NET, IRON_NET, FG_FLEXIBLE, FB_GAD_INTERSTITIAL, GAD_NO_INTERSTITIAL, FB_NO_INTERSTITIAL, APPLOVIN_NET
    }

}
