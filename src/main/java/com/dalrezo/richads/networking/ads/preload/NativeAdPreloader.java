/*
 * Keeps one process-wide cache of Google Mobile Ads native ads and hands them out in turn.
 * loadNativeAds asks AdLoader for a batch, and each loaded ad is timestamped into cachedAds;
 * failures raise retryCount and, with the waterfall on, move to a second and then a third ad unit.
 * getNativeAd returns the ad at currentIndex and then prunes items that are both shown and past
 * the show window, or past the cache window, parking still-usable ones in discardedAds and
 * destroying the rest. releaseCache later destroys parked items once they age out or their
 * activity is gone. The lists are static and shared by every caller of the singleton.
 */
package com.dalrezo.richads.networking.ads.preload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.item.NativeAdItem;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libs.ads.houseads.utils.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NativeAdPreloader {
    public static NativeAdPreloader instance;
    /**
     * Ads ready to hand out, in load order; getNativeAd treats the last entry as the newest when
     * it decides whether to reload.
     */
    public static List<NativeAdItem> cachedAds = new ArrayList<>();
    /**
     * Ads pruned from rotation while still inside the cache window and tied to a live activity or
     * to none; they stay alive here until releaseCache or destroyAllCache destroys them.
     */
    public static List<NativeAdItem> discardedAds = new ArrayList<>();
    /**
     * Set when a request starts and cleared by the first loaded ad or by any failure; getNativeAd
     * starts no reload while it is set.
     */
    public boolean loading = false;
    /**
     * Rotation position in cachedAds, advanced after each ad returned and reset to 0 once it
     * reaches the list size.
     */
    public int currentIndex = 0;
    /**
     * Failures since the last loaded ad; it picks the waterfall ad unit and blocks loading once it
     * exceeds twice AdConfig.maxRetries.
     */
    public int retryCount = 0;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static NativeAdPreloader getInstance() {
        if (instance == null) {
            instance = new NativeAdPreloader();
        }
        return instance;
    }

    /**
     * Keeps an item only while it is inside the cache window and its activity is null or not
     * destroyed; any other item is destroyed and removed through the iterator, so the list can
     * shrink during the walk.
     */
    public void releaseCache() {
        Iterator<NativeAdItem> iterator = discardedAds.iterator();
        while (iterator.hasNext()) {
            NativeAdItem item = iterator.next();
            Log.d("PowerNativeGad", "releaseCache: ");
            if (isWithinCacheWindow(item.getLoadTime()) && (item.getActivity() == null || !item.getActivity().isDestroyed())) {
                continue;
            }
            item.getNativeAd().destroy();
            iterator.remove();
            Log.d("PowerNativeGad", " getNativeAd: destroy" + item.getNativeAd().getHeadline());
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns 1 when any ad is cached, else 0; on an empty cache with excludeLoading false it also
     * starts a preload, so the caller gets 0 now and ads arrive later.
     */
    public int hasAvailableAds(Context context, boolean excludeLoading) {
        if (cachedAds != null && cachedAds.size() > 0) {
            return 1;
        }
        if (!excludeLoading) {
            preloadDefaultAd(context);
        }
        return 0;
    }

    /**
     * Returns null when the cache is empty, possibly starting a preload, or when the newest ad is
     * stale and a reload starts; otherwise returns the next ad in rotation and prunes the cache.
     */
    public NativeAdItem getNativeAd(Context context, boolean excludeLoading) {
        Log.d("PowerNativeGad", currentIndex + " getNativeAd: " + cachedAds.size());
        if (hasAvailableAds(context, excludeLoading) == 0) {
            Log.d("PowerNativeGad", " getNativeAd: reload");
            return null;
        }

        // With 3 cached ads and currentIndex 3, the rotation restarts at index 0.
        if (currentIndex >= cachedAds.size()) {
            Log.d("PowerNativeGad", " getNativeAd: dd");
            currentIndex = 0;
        }
        // The bound activity decides later whether a pruned ad is parked or destroyed.
        if (context instanceof Activity) {
            Log.d("PowerNativeGad", " getNativeAd: setActivity");
            cachedAds.get(currentIndex).setActivity((Activity)context);
        }
        cachedAds.get(currentIndex).setShown(true);
        NativeAdItem nextAd = cachedAds.get(currentIndex);

        // the most recently cached ad decides whether a reload is needed
        NativeAdItem cachedAd = cachedAds.get(cachedAds.size() - 1);
        // Since && binds tighter than ||, a reload needs the newest ad past the show window,
        // excludeLoading false and no request in flight; the ad just marked shown is then not
        // returned and the index stays put.
        if (cachedAds.isEmpty() || cachedAd != null && !isWithinShowWindow(cachedAd.getLoadTime()) && !excludeLoading && !loading) {
            Log.d("PowerNativeGad", " getNativeAd: reload");
            preloadDefaultAd(context);
            return null;
        }

        else  {
            Log.d("PowerNativeGad", " getNativeAd: dds");
            if (cachedAds.size() > 0) {
                // A new list is built because items cannot be removed from cachedAds inside its
                // own for-each loop.
                List<NativeAdItem> cache = new ArrayList<>();
                for (NativeAdItem nativeAdItem : cachedAds) {
                    // An item leaves rotation if it is shown and past the show window, or past the
                    // cache window at all, but the ad being returned always stays; with a 60 s
                    // show window and a 30 min cache window, a shown ad loaded 2 min ago leaves
                    // and an unshown one stays.
                    if (((!isWithinShowWindow(nativeAdItem.getLoadTime()) && nativeAdItem.isShown()) || !isWithinCacheWindow(nativeAdItem.getLoadTime())) && !nativeAdItem.getNativeAd().equals(nextAd.getNativeAd())) {
                        // Items still inside the cache window whose activity is null or alive are
                        // parked rather than destroyed, since that activity may still be showing
                        // them.
                        if (isWithinCacheWindow(nativeAdItem.getLoadTime()) && (nativeAdItem.getActivity() == null || !nativeAdItem.getActivity().isDestroyed())) {
                            Log.d("PowerNativeGad", " getNativeAd: remove" + nativeAdItem.getNativeAd().getHeadline());
                            discardedAds.add(nativeAdItem);
                        } else {
                            nativeAdItem.getNativeAd().destroy();
                            Log.d("PowerNativeGad", " getNativeAd: destroy"+ nativeAdItem.getNativeAd().getHeadline());

                        }
                        continue;
                    }
                    else  {
                        Log.d("PowerNativeGad", " getNativeAd: add2" + nativeAdItem.getLoadTime());
                        cache.add(nativeAdItem);
                    }
                }
                cachedAds.clear();
                cachedAds.addAll(cache);
                cache.clear();
            }
            // The index counts against the pruned list, so removed items shift which ad comes
            // next, and an index past the end wraps on the next call.
            currentIndex++;
            return nextAd;
        }
    }

    /**
     * The setting, default AdConfig.timeoutSeconds, is multiplied by 60000 and so counts minutes:
     * 30 gives 1,800,000 ms. A timestamp in the future is always inside the window.
     */
    public final boolean isWithinCacheWindow(long timestamp) {
        long currentTime = new Date().getTime();
        long timeout = ConfigStore.getInstance().getInt(AdRemoteKeys.gadTimeout, AdConfig.timeoutSeconds) * 60000L;
        return currentTime - timestamp < timeout;
    }

    /**
     * Wraps an ad loaded by another caller; a null ad or one with no headline is ignored.
     */
    public void addItem(Context context, NativeAd ad) {
        if (ad == null || ad.getHeadline() == null) {
            Log.d("PowerNativeGad", "addItem: Null");
            return;
        }
        Log.d("PowerNativeGad", "addItem: add" + ad.getHeadline());
        long timestamp = new Date().getTime();
        NativeAdItem adItem = new NativeAdItem(ad, true, timestamp);
        if (context instanceof Activity) {
            adItem.setActivity((Activity)context);
        }
        if (!cachedAds.contains(adItem)) {
            cachedAds.add(adItem);
        }
    }

    /**
     * Same test as isWithinCacheWindow, but this setting counts seconds: 60 gives 60,000 ms.
     */
    public final boolean isWithinShowWindow(long timestamp) {
        long currentTime = new Date().getTime();
        long timeout = ConfigStore.getInstance().getInt(AdRemoteKeys.gadTimeReload, AdConfig.refreshIntervalSeconds) * 1000L;
        return (currentTime - timestamp < timeout);
    }

    /**
     * A remote unit id that is empty falls back to the built-in AdConfig.nativeAdUnitId.
     */
    public void preloadDefaultAd(Context context) {
        Log.d("PowerNativeGad", "preloadDefaultAd: ");
        String adId = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal, AdConfig.nativeAdUnitId);
        adId = TextUtils.isEmpty(adId) ? AdConfig.nativeAdUnitId : adId;
        loadNativeAds(context, adId);
    }

    /**
     * Destroys every ad in both lists, then empties cachedAds.
     */
    public void destroyAllCache() {
        Log.d("PowerNativeGad", "destroyAllCache: ");
        for (NativeAdItem cachedNatAds: cachedAds) {
            cachedNatAds.getNativeAd().destroy();
        }
        for (NativeAdItem dcachedNatAds: discardedAds) {
            dcachedNatAds.getNativeAd().destroy();
        }
        cachedAds.clear();
    }

    @SuppressLint("SuspiciousIndentation")
    public void loadNativeAds(Context context, String adID) {
        Log.d("PowerNativeGad", "loadNativeAdsManager: " + retryCount + " adID __ " + adID);
        // Premium or ad-free users and a missing network stop the request before loading or
        // retryCount change.
        if (AppPreferences.isPremium() || AppPreferences.isRemoveAd()
                || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // With maxRetries 3, loading is refused once retryCount reaches 7; only a loaded ad resets
        // the count.
        if (retryCount > AdConfig.maxRetries * 2) {
            return;
        }
        try {
            loading = true;
            // Number of ads requested in one batch, passed to loadAds below.
            int maxLoadingCount = ConfigStore.getInstance().getInt(AdRemoteKeys.gadPreload, AdConfig.maxRetries);
            if (TextUtils.isEmpty(adID)
                    || !ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadNtGlobalLive, true)) {
                return;
            }
            Log.d("PowerNativeGad", "loadNativeAdsManager: __3" + retryCount);
            AdLoader.Builder builder = new AdLoader.Builder(context, adID);
            // Runs once for each ad the batch delivers.
            builder.forNativeAd(nativeAd -> {
                Log.d("PowerNativeGad", "onNativeAdLoaded: ");
                long timestamp = 0L;
                // While loading is set, an ad is stamped now and the flag is cleared. If the flag
                // was already cleared (by a failure, or by an earlier ad of the same request), the
                // ad is stamped 10 s ahead, so it counts as fresh 10 s longer in both windows.
                if (isLoading()) {
                    Log.d("PowerNativeGad", "onNativeAdLoaded: isLoading");
                    timestamp = new Date().getTime();
                    loading = false;
                } else {
                    Log.d("PowerNativeGad", "onNativeAdLoaded: finished isLoading");
                    loading = false;
                    timestamp = new Date().getTime() + 10000;
                }
                NativeAdItem adItem = new NativeAdItem(nativeAd, false, timestamp);
                if (!cachedAds.contains(adItem)) {
                    cachedAds.add(adItem);
                }
                // A loaded ad resets the failure count, so the waterfall starts again from the
                // first unit's thresholds.
                retryCount = 0;
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Runs once per failed request, incrementing the count before the threshold
                    // checks.
                    Log.d("PowerNativeGad", "loadNativeAdsManager: onAdFailedToLoad" +  getRetryCount(NativeAdPreloader.this));
                    boolean useWaterfall = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadWaterfall, true);
                    incrementRetryCount(NativeAdPreloader.this);
                    setLoading(NativeAdPreloader.this, false);
                    // after repeated failures fall back to the second, then the third ad unit
                    if (useWaterfall) {
                        // With maxRetries 3, failures 1 and 2 start nothing, the 3rd loads the
                        // second unit, failures 4 and 5 start nothing, and the 6th loads the third
                        // unit.
                        if (getRetryCount(NativeAdPreloader.this) == AdConfig.maxRetries) {
                            Log.d("PowerNativeGad", "loadNativeAdsManager: onAdFailedToLoad2: " + getRetryCount(NativeAdPreloader.this));
                            String adID = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal2, AdConfig.nativeAdUnitId2);
                            if (!TextUtils.isEmpty(adID)) {
                                loadNativeAds(context, adID);
                            }
                        }
                        else if (getRetryCount(NativeAdPreloader.this) == AdConfig.maxRetries * 2) {
                            Log.d("PowerNativeGad", "loadNativeAdsManager: onAdFailedToLoad3: " + getRetryCount(NativeAdPreloader.this));
                            String adID = ConfigStore.getInstance().getString(AdRemoteKeys.gadNtGlobal3, AdConfig.nativeAdUnitId3);
                            if (!TextUtils.isEmpty(adID)) {
                                loadNativeAds(context, adID);
                            }
                        }
                    }
                }
            });
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.build();
            adLoader.loadAds(new AdRequest.Builder().build(), maxLoadingCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getRetryCount(NativeAdPreloader nativeAdPreloader) {
        return nativeAdPreloader.retryCount;
    }

    /**
     * Returns the count from before the increment.
     */
    public static int incrementRetryCount(NativeAdPreloader nativeAdPreloader) {
        int retryCount = nativeAdPreloader.retryCount;
        nativeAdPreloader.retryCount++;
        return retryCount;
    }

    /**
     * Returns the value it just set, not the previous one.
     */
    public static boolean setLoading(NativeAdPreloader nativeAdPreloader, boolean loading) {
        nativeAdPreloader.loading = loading;
        return loading;
    }
}
