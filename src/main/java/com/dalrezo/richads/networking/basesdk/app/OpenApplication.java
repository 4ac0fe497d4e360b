/*
 * Shows an app-open ad each time the process comes back to the foreground, and keeps one ad
 * preloaded for that moment. The Application registers itself for per-activity callbacks, which
 * track the started activity and a resumed flag, and for process lifecycle events, whose ON_START
 * runs onMoveToForeground. That method asks the single AppOpenAdManager, created in onCreate and
 * held in a static field, to show its cached ad. The manager loads through a chain of up to three
 * configured unit ids, treats an ad as expired after four hours, and reloads after every dismissal
 * or failed show. Static helpers expose this shared state to other classes.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.dalrezo.richads.networking.widget.AdDialog;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obravia.App;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

import java.util.Date;

/**
 * Application subclass that observes both each activity and the whole process, so static members
 * can hand the current activity and the ad manager to code that has no Context.
 */
public class OpenApplication extends App implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static String TAG = OpenApplication.class.getName();
    public static AppOpenAdManager appOpenAdManager;
    /**
     * Updated on each activity start unless an ad is showing, so the ad's own activity never
     * replaces the screen the ad was shown over; null until the first start.
     */
    public static Activity currentActivity;
    /**
     * True between onActivityResumed and onActivityPaused, so it reports whether some activity is
     * currently resumed.
     */
    public static boolean resumed = false;

    /**
     * Same value as getActivity(). It is null until the first activity starts.
     */
    public static Activity b() {
        return currentActivity;
    }

    public static void c() {
        resumed = false;
    }

    public static void d() {
        resumed = true;
    }

    /**
     * Returns false before onCreate builds the manager; otherwise true whenever no load is in
     * flight, and during a load only if a fresh cached ad already exists.
     */
    public static boolean isAdReady() {
        if (appOpenAdManager == null) return false;
        if (!appOpenAdManager.isLoading) {
            return true;
        }
        return appOpenAdManager.isAdAvailable();
    }

    public static boolean isAdShowing(){
        if (appOpenAdManager == null) return false;
        return appOpenAdManager.isShowingAd;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public interface DismissCallback {
        void onFinished();
    }

    public class AppOpenAdManager {


        /**
         * Epoch milliseconds of the last show; the starting 0 makes wasShownRecently false for any
         * short window.
         */
        public long lastShownTime = 0;

        /**
         * Keeps the Context of the request so a failed load can retry the next unit id with the
         * same Context.
         */
        private class AppOpenAdLoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {
            private final Context context;

            public AppOpenAdLoadCallback(Context context) {
                this.context = context;
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                isLoading = false;
                // Resetting the counter means the next failure chain starts again at the second
                // unit id.
                loadAttempts = 0;
                loadTime = new Date().getTime();
                Log.d(LOG_TAG, "onAdLoaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Cleared first because loadAd refuses to start a request while isLoading is true,
                // which would block the retries below.
                isLoading = false;
                boolean en = ConfigStore.getInstance().getBoolean(AdRemoteKeys.gadWaterfall, true);
                // Example with the waterfall on: the first failure (count 1) tries the second id,
                // the second failure tries the third id, and the third failure stops. The count
                // only resets on success, so once it passes 2 later failures get no fallback; an
                // empty fallback id also ends the chain at that step.
                loadAttempts++;
                if (en) {
                    if (loadAttempts == 1) {
                        String id = ConfigStore.getInstance().getString(AdRemoteKeys.gadOpen2, AdConfig.openAdId2);
                        if (!TextUtils.isEmpty(id)) {
                            loadAd(context, id);
                            return;
                        }
                    }else if(loadAttempts == 2){
                        String id = ConfigStore.getInstance().getString(AdRemoteKeys.gadOpen3, AdConfig.openAdId3);
                        if (!TextUtils.isEmpty(id)) {
                            loadAd(context, id);
                            return;
                        }
                    }
                }
            }
        }

        private static final String LOG_TAG = "AppOpenAdManager";
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;
        /**
         * Number of consecutive failed loads since the last success.
         */
        public int loadAttempts = 0;
        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        public long loadTime = 0;

        public AppOpenAdManager() {
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        public final boolean isLoadedWithinHours(long hours) {
            // Example: with hours 4 the limit is 14,400,000 ms; while loadTime is still 0 the
            // difference is far larger, so the check is false.
            return (new Date().getTime() - this.loadTime)
                    < hours * 3600000;
        }

        public void setLastShownTime(long time) {
            this.lastShownTime = time;
        }

        public final boolean wasShownRecently(long minutes) {
            // With minutes 1 the window is 60,000 ms, so a show within a minute of the last one is
            // refused.
            return (new Date().getTime() - this.lastShownTime)
                    < minutes * 60000;
        }

        /**
         * Request an ad.
         */
        public void loadAd(Context context) {
            String id = ConfigStore.getInstance().getString(AdRemoteKeys.gadOpen, AdConfig.openAdId);
            // An empty config value falls back to the built-in primary id.
            id = TextUtils.isEmpty(id) ? AdConfig.openAdId : id;
            loadAd(context, id);
        }

        public final void loadAd(Context context, String id) {
            // Prevents overlapping requests and keeps a fresh cached ad from being replaced; an
            // expired ad does not block a new load.
            if (isLoading || isAdAvailable()) {
                return;
            }
            if (TextUtils.isEmpty(id)) return;
            try{
                // Set before the asynchronous load and cleared only in the load callback.
                isLoading = true;

                AppOpenAdLoadCallback loadCallback = new AppOpenAdLoadCallback(context);
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                AppOpenAd.load(context, id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

            }catch (Exception er){
                er.printStackTrace();
            }

        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // Freshness limit of four hours since onAdLoaded stored loadTime.
            return appOpenAd != null && isLoadedWithinHours(4);
        }

        public final void showAdIfAvailable(@NonNull final Activity activity) {
            // Convenience form with a no-op listener and the welcome dialog enabled.
            showAdIfAvailable(
                    activity,
                    new DismissCallback() {
                        @Override
                        public void onFinished() {

                        }
                    },true);
        }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity            Activity to show ad on top of.
         * @param onShowAdCompleteListener Listener to be notified when ad is dismissed; called immediately if
         *                            ad cannot be shown.
         * @param isCheckDialog       Whether to show the dialog before the ad.
         */
        public final void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull DismissCallback onShowAdCompleteListener,
                boolean isCheckDialog) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener runs right away, so a caller waiting on it does not wait for the
                // new load.
                onShowAdCompleteListener.onFinished();
                loadAd(activity);
                return;
            }
            // Skips the show, still calling the listener, when the user is premium, an AdManager
            // or RewardedAdManager full-screen ad is up, RewardedAdManager.initialized is set, an
            // app-open ad was shown under a minute ago, or the current activity is itself an AdMob
            // or Audience Network ad screen; the cached ad is kept.
            if(isShowingAd || AppPreferences.isPremium() || AdManager.admobShowing || AdManager.fbShowing
                    || RewardedAdManager.adShowing
                    || RewardedAdManager.initialized
                    || wasShownRecently(1) || b() instanceof AdActivity || b() instanceof AudienceNetworkActivity){
                Log.d(LOG_TAG, "splash not show1");
                onShowAdCompleteListener.onFinished();
                return;
            }else{
                Log.d(LOG_TAG, "Will show ad.");
                    appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            AdjustAdRevenue adjustRevenue = new AdjustAdRevenue("admob_sdk");
                            // Converts micros to currency units, e.g. 1,500,000 micros becomes
                            // 1.5.
                            adjustRevenue.setRevenue(adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode()); // setRevenue(a,b), a: value of payout, b: the currency code
                            Adjust.trackAdRevenue(adjustRevenue);
                        }
                    });

                /*Hiển thị dialog*/
                AdDialog dialog = OpenApplication.a(
                        activity, getString(StringRes.chipoxx_welcom_back));
                /*Gan call back*/
                appOpenAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                // Clearing the flag lets the next foreground event show again, and
                                // the reload below refills the cache for it.
                                isShowingAd = false;
                                if(dialog != null) dialog.dismiss();
                                Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                                onShowAdCompleteListener.onFinished();
                                loadAd(activity);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowingAd = false;
                                Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                                // The dialog is dismissed on this path too, so a failed show never
                                // leaves it on screen.
                                if(dialog != null) dialog.dismiss();
                                onShowAdCompleteListener.onFinished();
                                loadAd(activity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                isShowingAd = true;
                                // Both timestamps feed later guards: lastShownTime drives the
                                // one-minute check above.
                                AdManager.recordShowTime();
                                setLastShownTime(new Date().getTime());
                                Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                            }
                        });

                //Hiển thi dialog
                if (dialog != null && isCheckDialog) dialog.show();

                /*Bắt sự kiện hiển thị dialog*/
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set before show so onActivityStarted for the ad's activity does not
                        // overwrite currentActivity and a second foreground event returns early;
                        // the delay is 200 ms when the dialog is shown, 50 ms otherwise.
                        isShowingAd = true;
                        appOpenAd.show(activity);
                    }
                }, (dialog != null && isCheckDialog) ? 200 : 50);
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any activity starts so currentActivity and resumed are tracked from
        // the first screen.
        registerActivityLifecycleCallbacks(OpenApplication.this);
        try {
            // Initialization errors are only printed; later load calls still run.
            MobileAds.initialize(this, initializationStatus -> { });

        } catch (Exception e) {
            e.printStackTrace();
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // onActivityStarted reads this field without a null check; activities start only after
        // Application.onCreate returns, so it exists by then.
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.d(TAG, "onActivityStarted: "+activity);
        if(!appOpenAdManager.isShowingAd) {
            // Skipped while an ad is showing, so the ad is reloaded and dismissed against the
            // app's own activity.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        d();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        c();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.d(TAG, "onMoveToForeground: "+currentActivity);
        // Activities of these three screen types never get the ad, so it does not cover them on
        // return.
        if (!(currentActivity instanceof ScreenWellcome) && !(currentActivity instanceof ScreenWellcomeLoading) && !(currentActivity instanceof ScreenWellcome3)){
            // When HouseAdUtils reports ads disabled for this context, nothing is shown or loaded.
            if (!HouseAdUtils.isAdEnabled(OpenApplication.this)) return;
            appOpenAdManager.showAdIfAvailable(currentActivity);
        }
    }

    /**
     * Returns false only when onCreate has not yet built the manager; true means the request was
     * passed on, not that an ad loaded.
     */
    public static boolean loadAd(Context context){
        if(appOpenAdManager == null) return false;
        appOpenAdManager.loadAd(context);
        return true;
    }

    /**
     * Shows without the welcome dialog, using the shorter 50 ms delay.
     */
    public void showAdIfAvailable(Activity activity, OpenApplication.DismissCallback onShowAdCompleteListener){
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener,false);
    }

    /**
     * Lets other ad code record its own show time, which holds off the next app-open ad for a
     * minute through wasShownRecently.
     */
    public static void setAdShownTime(long time){
        if(appOpenAdManager == null) return;
        appOpenAdManager.setLastShownTime(time);
    }

    public static AdDialog a(Activity activity, String mess) {
        // Network priority from remote config, compared with the ordinal of NO_NET below.
        int priority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
       // Builds the dialog only for users who are neither premium nor ad-free and when the
       // priority is not NO_NET; otherwise returns null, which callers treat as no dialog.
       if(!AppPreferences.isPremium() && !AppPreferences.isRemoveAd() && priority != AdConfig.AdNetwork.NO_NET.ordinal()) {
           //Hiển thi dialog
           return AdDialog.create(activity, mess, new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialogInterface) {
               }
           });
       }
       return null;
    }
}
