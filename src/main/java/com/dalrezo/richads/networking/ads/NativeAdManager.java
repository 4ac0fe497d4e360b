/*
 * Builds and reuses one Audience Network native ads manager for the app, refusing when the user is
 * premium or has removed ads, when remote config turns it off, or after too many load errors.
 * loadNativeAds creates the manager once, attaches the caller's listener and starts the load;
 * later calls return the same object, so callers check getLoadState or wait for their listener
 * before using ads. A load error counts toward errorCount and drops the static manager so the next
 * call starts over.
 */
package com.dalrezo.richads.networking.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

/**
 * Singleton around one shared Audience Network NativeAdsManager. The manager is built on the first
 * successful call and the same object is returned afterwards, until a load fails and it is rebuilt.
 */
public class NativeAdManager {
    public static NativeAdManager instance;
    public static NativeAdsManager nativeAdsManager;
    public boolean loading;

    /**
     * Counts load errors across rebuilds and is never reset here; with a retryDelaySeconds of 3,
     * for example, loadNativeAds returns null once the count reaches 7.
     */
    public int errorCount = 0;

    public static NativeAdManager getInstance(){
        if (instance == null) instance = new NativeAdManager();
        return instance;
    }

    // 0 = not created, 1 = loading, 2 = loaded
    public int getLoadState(){
        if (nativeAdsManager == null) return 0;
        if (nativeAdsManager.isLoaded()){
            return 2;
        }
        return 1;
    }

    public NativeAdsManager loadNativeAds(Context activity, NativeAdListener listener){
        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()) {
            return null;
        }

        if (errorCount > AdConfig.retryDelaySeconds * 2) {
            return null;
        }

        // Creation needs an Activity context; with any other context an already built manager is
        // still returned, or null if none exists. The listener is only attached here, so callers
        // arriving after creation are not notified.
        if (nativeAdsManager == null && activity instanceof Activity) {
            String ids = ConfigStore.getInstance().getString(AdRemoteKeys.fanNtSplash, AdConfig.adUnitIdE);
            if (TextUtils.isEmpty(ids)) ids = AdConfig.adUnitIdE;
            if (TextUtils.isEmpty(ids) || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.fanNtGlobal, true)) {
                return null;
            }

            int retrydelay = ConfigStore.getInstance().getInt(AdRemoteKeys.fbPreload, AdConfig.retryDelaySeconds);
            // The int read from the preload key is passed as the Audience Network manager's count
            // of ads to request.
            nativeAdsManager = new NativeAdsManager(activity, ids, retrydelay);
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdError(AdError adError) {
                    errorCount++;
                    loading = false;
                    // Dropping the static manager makes getLoadState report 0 and lets the next
                    // loadNativeAds call rebuild it.
                    nativeAdsManager = null;
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @SuppressLint("SuspiciousIndentation")
                @Override
                public void onAdsLoaded() {
                    loading = false;
                    if (listener != null)
                        listener.onLoaded();
                }
            });

            // If loading with full media caching throws, the load is tried again without caching
            // media.
            try {
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } catch (Exception e) {
                nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
                e.printStackTrace();
            }
        }
        return nativeAdsManager;
    }

    public interface NativeAdListener {
        void onFailed();
        void onLoaded();
    }
}
