/*
 * Application entry point that sets up shared config, preferences and the ad manager, then fetches
 * remote config and starts the tracking SDKs when it arrives. onCreate stores the instance before
 * any other step so static getters and AdjustConfig can use it, and super.onCreate runs in finally
 * even if setup throws. Once remote config is ready, initSdks runs and the stored country code is
 * matched against a remote list to set a network priority, after which a remote flag can end the
 * process. Static helpers read the server URL and a count string from ConfigStore, with built-in
 * fallbacks.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.dalrezo.richads.networking.utils.LocationFinder;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class MainApp extends OpenApplication {

    public static MainApp instance;
    public static Bitmap placeholderBitmap;
    public static AdManager adManager;

    public static MainApp getInstance() {
        return instance;
    }

    /**
     * The configured domain is used only if it is non-empty and begins with "http"; anything else,
     * or an exception, gives AdRemoteKeys.remoteHostUrl.
     */
    public static String getServerUrl() {
        try {
            String serverUrl = ConfigStore.getInstance().getString(AdRemoteKeys.domainName, AdRemoteKeys.remoteHostUrl);
            if (!TextUtils.isEmpty(serverUrl) && serverUrl.startsWith("http")) {
                return serverUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdRemoteKeys.remoteHostUrl;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    /**
     * A stored 7 gives "7"; a negative value or an exception gives "4".
     */
    public static String getAdCountString() {
        try {
            int callCount = ConfigStore.getInstance().getInt(AdRemoteKeys.storeId, 4);
            if (callCount >= 0) {
                return String.valueOf(callCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(4);
    }

    /**
     * The IP lookup runs only when no country code is stored, and each step has its own try, so a
     * failed lookup does not stop the config fetch.
     */
    public final void initConfig() {
        try {
            if (TextUtils.isEmpty(AppPreferences.getCountryCode())) {
                LocationFinder.fetchPublicIp(this);
            }
        } catch (Exception exception) {
            Log.e("MainApp_TAG", "initConfig1: exception ", exception);
            exception.printStackTrace();
        }

        try {
            AppRemoteConfig.initialize(this);
            AppRemoteConfig.getInstance().fetchConfig(new AppRemoteConfig.RemoteConfigCallback() {
                @Override
                public void onConfigReady(FirebaseRemoteConfig config) {
                    initSdks();
                    String countryMax = ConfigStore.getInstance().getString(AdRemoteKeys.countryMax, "");
                    String myCode = AppPreferences.getCountryCode();
                    // Both steps need a known country code and a non-empty list; contains is a
                    // substring test, so the code counts wherever it appears in the list text.
                    if (!TextUtils.isEmpty(myCode) && !TextUtils.isEmpty(countryMax)) {
                        if (countryMax.contains(myCode)) {
                            // Falls back to the ordinal of APPLOVIN_NET when the remote priority
                            // is not set.
                            int flagPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.countryPriority, AdConfig.AdNetwork.APPLOVIN_NET.ordinal());
                            ConfigStore.getInstance().putValue(AdRemoteKeys.flagPriority, flagPriority);
                        }
                        // Checked whenever both strings are non-empty, match or not; a true value
                        // ends the process at once.
                        boolean appCrash = ConfigStore.getInstance().getBoolean(AdRemoteKeys.openAppCrash, AdRemoteKeys.debugFlag);
                        if (appCrash) {
                            System.exit(0);
                        }
                    }

                }
            });

        } catch (Exception e) {
            Log.e("MainApp_TAG", "initConfig: exception ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        try {
            // Set first because ConfigStore, AppPreferences, AdManager and later AdjustConfig all
            // take or read this instance.
            instance = this;
            ConfigStore.init(instance);
            AppPreferences.initPrefs(instance);
            adManager = new AdManager(instance);
            initConfig();
            AudienceNetworkAds.initialize(this);
        } catch (Exception e) {
            Log.d("MainApp_TAG", "onCreate: ex = " + e.getMessage());
            e.printStackTrace();
        } finally {
            super.onCreate();
        }
    }

    /**
     * Each SDK starts only when its id, read from ConfigStore with a built-in default, is
     * non-empty.
     */
    public void initSdks() {
        String ironId = ConfigStore.getInstance().getString(AdRemoteKeys.tyroId, AdConfig.secondaryKey);
        if (!TextUtils.isEmpty(ironId)) {
            List<String> appIds = new ArrayList<>();
            appIds.add(ironId);
            com.belrorix.appadskit.injection.d.a(this, appIds);
        }

        String adjustId = ConfigStore.getInstance().getString(AdRemoteKeys.adjustId, AdConfig.appKey);
        if (!TextUtils.isEmpty(adjustId)) {
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig config = new AdjustConfig(MainApp.getInstance(), adjustId, environment);
            Adjust.onCreate(config);
            // Registered only here, so Adjust gets resume and pause calls only when an id was
            // present; a second call to initSdks would register a second copy.
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Forwards activity resume and pause to Adjust; all other callbacks do nothing.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Called after the base class has handled termination.
        com.belrorix.appadskit.injection.d.a();
    }
}
