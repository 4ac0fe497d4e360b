/*
 * Gathers the string names used as remote config keys, preference keys and analytics event names.
 * The static initializer fills them once, when the class is first initialized. The class extends
 * AdConfig so both sets can be reached through one class name. The fields are plain mutable
 * statics, so reassigning one at runtime changes the key that every later reader uses.
 */
package com.dalrezo.richads.networking.utils;

public class AdRemoteKeys extends AdConfig{
    /**
     * This field and those below up to gadNtGlobalLive hold lower snake-case names that match the
     * entries in the remote JSON copied into ConfigStore.
     */
    public static String adjustId;

    public static String tyroId;

    public static String gadItResult;

    public static String gadItResult2;

    public static String gadItResult3;

    public static String fanItSplash;

    public static String gadRwInter;

    public static String gadRwVideo;

    public static String fanRwVideo;

    /**
     * The numbered variants, such as gadOpen2 and gadOpen3, are separate keys with their own names
     * and are not derived from the base key.
     */
    public static String gadOpen;

    public static String gadOpen2;

    public static String gadOpen3;

    public static String gadPreload;

    public static String fbPreload;

    /**
     * Key names only; the numbers stored under them are read and interpreted elsewhere.
     */
    public static String gadTimeReload;

    public static String gadTimeout;

    public static String nativeTimeReload;

    public static String waitToShow;

    public static String openAppCrash;

    public static String fanItSplashLive;

    public static String fanItEditLive;

    public static String fanItResultLive;

    public static String fanItFeatureLive;

    public static String gadItSplashLive;

    public static String gadItResultLive;

    public static String gadItFeatureLive;

    public static String gadItGlobalLive;

    public static String fanNtSplash;

    public static String fanNtSplashLive;

    public static String gadBannerGlobal;

    public static String fanBannerGlobal;

    public static String fanBannerGlobalLive;

    public static String gadBannerGlobalLive;

    public static String gadNtGlobal;

    public static String gadNtGlobal2;

    public static String gadNtGlobal3;

    public static String fanNtGlobal;

    public static String gadNtGlobalLive;

    public static String fanNtGlobalLive;

    /**
     * Ends in "/", so it can serve directly as a Retrofit base URL.
     */
    public static String remoteHostUrl;

    /**
     * ConfigStore key under which HouseAdsLoader saves the filtered house-ad list as JSON.
     */
    public static String houseAdPrefKey;

    /**
     * ConfigStore key for the millisecond time of that save, which HouseAdsLoader compares against
     * one day.
     */
    public static String houseAdTimeKey;

    /**
     * Not assigned in the static block, so it keeps Java's default of false.
     */
    public static boolean debugFlag;

    public static String aiDomain;

    public static String aiPort;

    public static String aiPassword;

    public static String aiUsername;

    public static String domainName;

    public static String gadWaterfall;

    /**
     * This group uses camelCase values. Each value must match the stored key exactly, character
     * for character.
     */
    public static String countryMax;

    public static String versionCode;

    public static String forceUpdate;

    public static String packageName;

    public static String flagPriority;

    public static String countryPriority;

    public static String splashRandom;

    public static String storeId;

    public static String showSplash;

    /**
     * This field and those below hold upper-case event names used as labels rather than as config
     * keys.
     */
    public static String bannerEvent;

    public static String rectNativeEvent;

    public static String videoRewardClosedEvent;

    public static String videoRewardDoneEvent;

    public static String videoRewardShowEvent;

    public static String videoRewardClickEvent;

    public static String videoRewardFailEvent;

    public static String interstitialEvent;

    public static String fbInterstitialEvent;

    /**
     * Permission events: the two event fields below alias these strings.
     */
    public static String userDenyPermission;

    public static String userAllowPermission;

    public static String permissionAllowedEvent;

    public static String permissionDeniedEvent;

    /**
     * Upper-case alias declared like a constant but still mutable.
     */
    public static String REWARD_EARNED_EVENT;

    static {
        // Runs once, when AdRemoteKeys itself is initialized. Under Java's rules, reading an
        // inherited AdConfig field through AdRemoteKeys initializes only AdConfig, so it does not
        // run this block.
        aiDomain = "AI_DOMAIN";
        aiPort = "AI_PORT";
        gadWaterfall = "gad_waterfall";
        aiUsername = "AI_USERNAME";
        countryMax = "countryMax";
        aiPassword = "AI_PASSWORD";
        flagPriority = "flagPriority";
        countryPriority = "countryPriority";
        splashRandom = "splashRandom";
        showSplash = "showSplash";
        domainName = "domainName";
        storeId = "storeID";
        packageName = "packageName";
        versionCode = "versionCode";
        forceUpdate = "forcepdate";
        adjustId = "adjust_id";
        tyroId = "tyro_id";
        gadItResult = "gad_it_result";
        gadItResult2 = "gad_it_result2";
        gadItResult3 = "gad_it_result3";
        fanItSplash = "fan_it_splash";
        gadRwInter = "gad_rw_inter";
        gadRwVideo = "gad_rw_video";
        fanRwVideo = "fan_rw_video";
        gadOpen = "gad_open";
        gadOpen2 = "gad_open2";
        gadOpen3 = "gad_open3";
        gadPreload = "gad_preload";
        fbPreload = "fb_preload";
        gadTimeReload = "gad_timereload";
        gadTimeout = "gad_timeout";
        nativeTimeReload = "native_timereload";
        waitToShow = "wait_to_show";
        openAppCrash = "open_app_crash";
        fanItSplashLive = "fan_it_splash_live";
        fanItEditLive = "fan_it_edit_live";
        fanItResultLive = "fan_it_result_live";
        fanItFeatureLive = "fan_it_feature_live";
        gadItSplashLive = "gad_it_splash_live";
        gadItResultLive = "gad_it_result_live";
        gadItFeatureLive = "gad_it_feature_live";
        gadItGlobalLive = "gad_it_global_live";
        fanNtSplash = "fan_nt_splash";
        fanNtSplashLive = "fan_nt_splash_live";
        gadBannerGlobal = "gad_banner_global";
        fanBannerGlobal = "fan_banner_global";
        fanBannerGlobalLive = "fan_banner_global_live";
        gadBannerGlobalLive = "gad_banner_global_live";
        gadNtGlobal = "gad_nt_global";
        gadNtGlobal2 = "gad_nt_global2";
        gadNtGlobal3 = "gad_nt_global3";
        fanNtGlobal = "fan_nt_global";
        gadNtGlobalLive = "gad_nt_global_live";
        fanNtGlobalLive = "fan_nt_global_live";
        String.valueOf(new char[]{'h', 't', 't', 'p', ':', '/', '/', 'a', 'd', 's', 'e', 'r', 'v', 'e', 'r', '.',
                'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});
        // Assembled from a char array at runtime; the result behaves like an ordinary string
        // literal.
        remoteHostUrl = String.valueOf(new char[]{'h', 't', 't', 'p', 's', ':', '/', '/', 'a', 'd', 's', 'e', 'r',
                'v', 'e', 'r', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e', '/'});
        String.valueOf(new char[]{'A', 'D', 'S', '_', 'P', 'R', 'E', 'F', '_', 'H', 'T', 'T', 'P', 'S'});
        houseAdPrefKey = String.valueOf(new char[]{'P', 'R', 'E', 'F', '_', 'A', 'L', 'L', '_', 'H', 'O', 'U', 'S',
                'E', 'A', 'D'});
        houseAdTimeKey = String.valueOf(new char[]{'C', 'U', 'R', 'R', 'E', 'N', 'T', '_', 'T', 'I', 'M', 'E', '_',
                'H', 'O', 'U', 'S', 'E', 'A', 'D'});
        String.valueOf(new char[]{'p', 'h', 'o', 't', 'o', 'u', 'p', '/'});
        String.valueOf(new char[]{'T', 'h', 'u', 'm', 'b'});
        String.valueOf(new char[]{'O', 'r', 'i', 'g', 'i', 'n', 'a', 'l'});
        bannerEvent = "BANNER_EVENT";
        rectNativeEvent = "RECT_NATIVE_EVENT";
        videoRewardClosedEvent = "VIDEO_REWARED_CLOSE_EVENT";
        videoRewardDoneEvent = "VIDEO_REWARED_DONE_EVENT";
        videoRewardShowEvent = "VIDEO_REWARED_SHOW_EVENT";
        videoRewardClickEvent = "VIDEO_REWARED_CLICK_EVENT";
        videoRewardFailEvent = "VIDEO_REWARED_FAIL_EVENT";
        interstitialEvent = "INTERSTITIAL_EVENT";
        fbInterstitialEvent = "FBINTERSTITIAL_EVENT";
        userDenyPermission = "USER_DENY_PERMISSION";
        userAllowPermission = "USER_ALLOW_PERMISSION";
        // Each alias copies the reference at this point, so reassigning userAllowPermission or
        // userDenyPermission later does not update the alias.
        permissionAllowedEvent = userAllowPermission;
        permissionDeniedEvent = userDenyPermission;
        // Equals videoRewardDoneEvent, so a reward-earned event and a reward-done event carry the
        // same name.
        REWARD_EARNED_EVENT = videoRewardDoneEvent;
    }
}
