/*
 * Welcome activity that initialises the Facebook and Google ad SDKs, plays a logo fade-in, and
 * then takes the user through policy consent, storage permission, an optional update dialog and an
 * ad before the app proper opens. Control goes from onCreate to initAds, whose house-ad load
 * starts showLogoAnimation; its end listener calls checkOnboarding, which leads by the splash flow
 * or an AdCountdownTimer to checkStoragePermission, closeAppIfNeeded and navigateNext. Public
 * flags are shared with the timer and listener classes; flowStarted and exitStarted make
 * startSplashFlow and navigateNext run their bodies at most once per instance.
 * onNavigationComplete and openWebPage are empty hooks for a subclass.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalrezo.richads.DrawableIds;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.ads.NativeAdManager;
import com.dalrezo.richads.networking.houseads.HouseAdsLoader;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libs.ads.houseads.ui.HouseAdCallback;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScreenWellcomePhotoRoom extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with AdCountdownTimer, which tags its log lines with it.
     */
    public static String logTag = "ScreenWellcome_TAG";
    /**
     * Set to this in onCreate; the timer and callbacks pass it to SDK calls that take an Activity.
     */
    public android.app.Activity activity;
    public RelativeLayout splashView;
    public View permissionView, policyLayout;
    public CardView cardView;
    public TextView titleText, messageText, allowButton, denyButton;
    /**
     * Created with the activity; showLogoAnimation fills and starts it, and its end listener
     * drives the onboarding step.
     */
    public AnimatorSet logoAnimatorSet = new AnimatorSet();
    public android.view.View logoView, appNameView;
    /**
     * Looked up in initAds rather than initViews; showAdsLoading and hideAdsLoading check it for
     * null.
     */
    public RelativeLayout adsLoadingLayout;

    /**
     * An inner class with empty callbacks, so subclasses override only the events they need; each
     * subclass must be built with a screen instance through screen.super().
     */
    public abstract class BaseAnimatorListener implements Animator.AnimatorListener {
        public void onAnimationStart(Animator animator) {

        }

        public void onAnimationEnd(Animator animator) {
        }

        public void onAnimationCancel(Animator animator) {

        }

        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Does its work at most once per activity and never after destruction. If the policy was
     * already agreed, it waits 500 ms on the main handler and then checks storage permission. If
     * not, it hides the loading overlay and fades in the policy layout, whose start button records
     * consent in onClick.
     */
    public void startSplashFlow() {
        if (flowStarted || isDestroyed()) return;
        flowStarted = true;

        boolean policyAgreed = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
        if (policyAgreed) {
            try {
                // handler was created on the main thread with the activity, so
                // checkStoragePermission runs there and may touch views.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkStoragePermission();
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.hideAdsLoading();
            // A sequence of one; the animator's ShowOnStartListener makes policyLayout visible as
            // the fade begins.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(
                    createFadeInAnimator(policyLayout, 500)
            );
            animatorSet.start();
        }
    }

    public void showAdsLoading() {
        if (adsLoadingLayout != null)
            adsLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned without a runtime
     * check. Otherwise the check uses this process's own pid and uid.
     */
    public boolean hasPermission(String sdcardPermission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkPermission(sdcardPermission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * After consent, back goes into navigateNext, which exitStarted guards, instead of leaving;
     * before consent back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        boolean policyAgreed = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
        if (policyAgreed) {
            navigateNext();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the screen's three buttons. Start records consent and checks permission. Allow
     * requests the runtime permission with code 2000, answered in onRequestPermissionsResult, or
     * opens the app's settings page when needsSettings is set. Deny finishes the activity. Any
     * exception is printed and swallowed.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == IdRes.chipads_view_start) {
                // User agreed to the privacy policy
                AppPreferences.getPreferences().edit().putBoolean(AppPreferences.policyAgreedKey, true).apply();
                checkStoragePermission();
            } else if (view.getId() == IdRes.tv_per_allow) {
                // Hidden first; onRequestPermissionsResult shows it again if the user denies.
                permissionView.setVisibility(View.GONE);
                // Allow permission by user
                if (isSdkAtLeast(Build.VERSION_CODES.M) && !needsSettings) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2000);
                } else if(needsSettings) {
                    // The settings route after a permanent denial; onResume checks the permission
                    // again when the user comes back and continues if it was granted.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back
                    // stack and recents once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            } else if (view.getId() == IdRes.tv_per_deny) {
                // Deny permission by user
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set when the user denied with don't-ask-again. It turns the allow button into a settings
     * link and makes onResume re-check the permission.
     */
    public boolean needsSettings = false;

    /**
     * For release strings starting 1.0, 1.1 and 1.5, the device counts as API 1, 2 and 3;
     * otherwise sdk is compared with SDK_INT. For example, on API 30, isSdkAtLeast(23) is 23 <=
     * 30, which is true. An exception leaves the default of true.
     */
    public static boolean isSdkAtLeast(int sdk) {
        boolean value = true;
        try {
            if (Build.VERSION.RELEASE.startsWith("1.0")) {
                value = sdk == 1;
            } else if (Build.VERSION.RELEASE.startsWith("1.1")) {
                value = sdk <= 2;
            } else if (Build.VERSION.RELEASE.startsWith("1.5")) {
                value = sdk <= 3;
            } else {
                value = sdk <= Build.VERSION.SDK_INT;
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Initialises the Facebook and Google ad SDKs before the layout, then binds views and starts
     * ad loading. Native ads are preloaded only for the FG_FLEXIBLE, FB_NET, FB_GAD_INTERSTITIAL
     * and FB_NO_INTERSTITIAL priority values. Any exception here skips straight to navigateNext.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.activity = this;

            com.facebook.FacebookSdk.setAutoInitEnabled(true);
            com.facebook.FacebookSdk.fullyInitialize();
            // Audience Network is initialised only if it has not been already.
            if(!AudienceNetworkAds.isInitialized(activity)) {
                AudienceNetworkAds.initialize(activity);
            }
            MobileAds.initialize(this);

            setContentView(getLayoutId());
            initViews();
            initAds();

            int flag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
            if(flag == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() || flag == AdConfig.AdNetwork.FB_NET.ordinal() || flag == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()|| flag == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                NativeAdManager.getInstance().loadNativeAds(activity, null);
            }
            // The callbacks are empty; the flow moves on through the house-ad load in initAds
            // instead.
            AdManager.getInstance().initAds(activity, new AdManager.AdLoadListener() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdSkipped() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "onCreate: error " + e);
            navigateNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 2000 from onClick, and counts an empty result array (an
     * interrupted request) as a denial. On denial the permission view comes back: if a rationale
     * may still be shown the normal allow and deny text returns, otherwise needsSettings turns
     * allow into the settings route. On grant it goes on through closeAppIfNeeded. Both outcomes
     * are logged to Firebase Analytics.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2000)
        { // Request code for permissions used in the onRequestPermissionsResult
            // If permission not granted
            if (grantResults != null && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
            {
                permissionView.setVisibility(View.VISIBLE);
                try
                {
                    this.hideAdsLoading();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userDenyPermission, null);
                    // Android M Permission check
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        // Permission is denied but can be asked again
                        needsSettings = false;
                        allowButton.setText(StringRes.allow);
                        denyButton.setText(StringRes.deny);
                        String message = getString(StringRes.richads_permission_storage);
                        messageText.setText(message);
                    }
                    else
                    {
                        // Permission is denied (and never ask again is checked)
                        // Offer the app settings instead
                        this.hideAdsLoading();
                        needsSettings = true;
                        allowButton.setText(StringRes.richads_permission_app_settings);
                        denyButton.setText(StringRes.deny);
                        String message = getString(StringRes.richads_permission_rationale_allow_sdcard_msg);
                        messageText.setText(message);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    // Permission is granted
                    closeAppIfNeeded();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userAllowPermission, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On every resume it re-applies the language saved under prefs_language, falling back to the
     * current default. On return from the settings page with the permission now granted, it
     * continues the flow.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Load language from preferences
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String defaultLang = Locale.getDefault().getLanguage();
            String lang = sharedPref.getString("prefs_language", defaultLang);
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

            if( needsSettings && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) )
                closeAppIfNeeded();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the remote openAppCrash flag, which defaults to AdRemoteKeys.debugFlag. When the flag
     * is true the process ends through System.exit(0) and navigateNext is never reached; otherwise
     * it continues to navigateNext.
     */
    public final void closeAppIfNeeded() {
        boolean needsClosing = ConfigStore.getInstance().getBoolean(AdRemoteKeys.openAppCrash, AdRemoteKeys.debugFlag);
        if(needsClosing) {
            System.exit(0);
        }
        navigateNext();
    }

    /**
     * On first launch it stores KEY_SHOW_ONBOARDING, shows the loading overlay, gives
     * OpenApplication a time 12000 ms from now, and starts an AdCountdownTimer with goNext false,
     * so the splash flow starts after the ad. On later launches it starts the splash flow
     * directly.
     */
    public void checkOnboarding() {
        boolean isOnboardingShown = AppPreferences.getBoolean("KEY_SHOW_ONBOARDING", false);
        if (!isOnboardingShown) {
            AppPreferences.setBoolean("KEY_SHOW_ONBOARDING", true);
            this.showAdsLoading();
            Application appOpen = activity.getApplication();

            OpenApplication.setAdShownTime(new Date().getTime() + 12000L);
            startCountdown(false);
        } else {
            startSplashFlow();
        }
    }

    /**
     * With write permission it continues to closeAppIfNeeded; without it, it replaces the splash
     * view with the permission view, whose buttons onClick handles.
     */
    public void checkStoragePermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            closeAppIfNeeded();
        } else {
            hideAdsLoading();
            splashView.setVisibility(View.GONE);
            permissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the activity on the main thread, so the runnables posted to it run there.
     */
    public android.os.Handler handler = new android.os.Handler();

    /**
     * Moves the view's alpha from 0 to 1 over the given milliseconds. ShowOnStartListener makes
     * the view VISIBLE when the animation starts, so it may begin hidden.
     */
    public ObjectAnimator createFadeInAnimator(final android.view.View view, long animationDuration) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.f, (float) 1);
        alphaAnimator.setDuration(animationDuration);
        alphaAnimator.addListener(new ShowOnStartListener(this, view));
        return alphaAnimator;
    }

    /**
     * Called on both house-ad success and failure, so the logo plays whatever the load result. The
     * card, logo and name fade in one after another at 600 ms each, 1800 ms in all, and then the
     * end listener moves on to onboarding.
     */
    public void showLogoAnimation() {
        this.hideAdsLoading();
        if (this.cardView != null) {
            this.cardView.setCardElevation(0);
        }
        this.logoAnimatorSet.playSequentially(
                createFadeInAnimator(cardView, 600),
                createFadeInAnimator(logoView, 600),
                createFadeInAnimator(appNameView, 600));
        this.logoAnimatorSet.addListener(new PermissionAnimationEndListener(this));
        this.logoAnimatorSet.start();
    }

    /**
     * Stops a second entry into navigateNext, which can be reached from a back press, an onCreate
     * error and the permission callbacks.
     */
    public boolean exitStarted = false;
    /**
     * Set once an ad has been shown, by AdCloseListener or the open-ad timer; it blocks a second
     * ad and routes straight to the splash.
     */
    public boolean adShown = false;
    /**
     * Guards startSplashFlow so it runs its body at most once.
     */
    public boolean flowStarted = false;
    /**
     * Set when the open ad is dismissed; an onFinish that runs after that does not show the ad
     * again.
     */
    public boolean adFinished = false;

    /**
     * Reads the installed version and compares it with the code stored under
     * AdRemoteKeys.versionCode, which defaults to the installed one. If the stored code is higher,
     * for example 42 stored against 40 installed, the update dialog opens. Otherwise the remote
     * showSplash mode picks the path. SHOW_OPEN_ADS with no ad yet waits up to 6 s for the
     * app-open ad. NO_SHOW, or any case where an ad was already shown, goes straight to the splash
     * and completion. Any other mode waits for an ad with AdCountdownTimer, with goNext set to
     * true.
     */
    public final void navigateNext() {
        if (exitStarted) {
            return;
        }
        exitStarted = true;

        String packName = getPackageName();
        // Kept only if the package lookup fails; versionCode then stays 0, which skips the update
        // comparison.
        String versionName = "6.6.6";
        int versionCode = 0;
        try
        {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packName, 0 );
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // Something went wrong !
            e.printStackTrace();
        }
        // check new app version and dialog
        int openVersionCode = AppPreferences.getPreferences().getInt(AdRemoteKeys.versionCode, versionCode);
        if (versionCode != 0 && openVersionCode > versionCode) {
            showUpdateDialog(this.activity, openVersionCode, versionName);
        } else {
            int showSplashFlag = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
            // Show open ads
            if(showSplashFlag == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() && !adShown ) {
                Application currentApplication = getApplication();
                // The open-ad path needs the OpenApplication subclass; with any other Application
                // class, or without write permission, navigation completes with no ad.
                if (!(currentApplication instanceof OpenApplication)) {
                    Log.e(logTag, "Failed to cast application to MyApplication.");
                    onNavigationComplete();
                    return;
                }
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onNavigationComplete();
                    return;
                }

                // Ticks every 2 s over 6 s and ends early once the open ad is ready, or when
                // offline or NO_NET is configured; calling onFinish and then cancel stops the
                // remaining ticks.
                CountDownTimer counter = new CountDownTimer(6000L, 2000) {
                    @Override
                    public void onTick(long l) {
                        int flag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
                        if(!HouseAdUtils.isNetworkAvailable(activity) || flag == AdConfig.AdNetwork.NO_NET.ordinal()) {
                            onFinish();
                            cancel();
                            return;
                        }
                        Log.d(logTag, "onTick: 1" + l);
                        if(((OpenApplication) currentApplication).isAdReady()) {
                            onFinish();
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.d(logTag, "onFinish");
                        if (!adFinished) {
                            hideAdsLoading();
                            // Set before the ad is requested, so that later passes treat the ad as
                            // already shown.
                            adShown = true;
                            ((OpenApplication) currentApplication).showAdIfAvailable(
                                    activity,
                                    new OpenApplication.DismissCallback() {
                                        @Override
                                        public void onFinished() {
                                            adFinished = true;
                                            showSplash();
                                            onNavigationComplete();
                                        }
                                    });
                        }

                    }
                };
                counter.start();
            } else if(showSplashFlag == AdConfig.AdShowMode.NO_SHOW.ordinal()) {
                showSplash();
                onNavigationComplete();
            } else if(showSplashFlag == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() || showSplashFlag == AdConfig.AdShowMode.NO_SHOW.ordinal() || adShown) {
                showSplash();
                onNavigationComplete();
            } else {
                // The remaining modes, with no ad yet, wait for one through AdCountdownTimer and
                // then show the splash and complete.
                startCountdown(true);
            }
        }
    }

    /**
     * Hides the loading overlay and reveals the splash view, skipping it if the view was not
     * found.
     */
    public void showSplash() {
        this.hideAdsLoading();
        if(splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook called at the end of each successful path; a subclass opens the main screen here.
     */
    public void onNavigationComplete() {
        //...open your application...
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    public void hideAdsLoading() {
        if(adsLoadingLayout != null)
            adsLoadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the loading overlay, and only in debuggable builds registers test devices with both
     * ad SDKs. It asks OpenApplication to preload its open ad, then loads house ads; either
     * outcome starts the logo animation that drives the rest of the flow.
     */
    public void initAds()
    {
        adsLoadingLayout = (RelativeLayout) findViewById(IdRes.layoutLoaedingAds);

        boolean debugging = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(debugging)
        {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AdSettings.addTestDevice("4ba2deef-e081-42e3-adcc-b42448acd908");
            List<String> deviceList = Arrays.asList("69A5C73E4112761EAC19CDDA9A0CFA3E", "33EE82EA3407F2E37252D4E4305A66B3","86AD4C07C8BFA972805B631C432F82F1");
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(deviceList).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        Application currentApplication = this.getApplication();
        if (currentApplication instanceof OpenApplication) {
            OpenApplication myApplication = (OpenApplication) this.getApplication();
            myApplication.loadAd(activity);
        }
        HouseAdsLoader.loadHouseAds(activity, true, new HouseAdCallback() {
            @Override
            public void onSuccess() {
                showLogoAnimation();
            }

            @Override
            public void onFailed() {
                showLogoAnimation();
            }
        });
    }

    /**
     * Overridable layout; initViews and initAds expect the ids they look up to exist in it.
     */
    public int getLayoutId() {
        return LayoutRes.fullsnapnew;
    }

    /**
     * Empty hook; the policy text's links call it with asset URLs for the terms and privacy pages.
     */
    public void openWebPage(String messageTAG, String url) {

    }

    /**
     * Binds the splash, policy and permission views and hides the permission view. It then builds
     * the linked policy text, where a failure is only logged, wires the start, allow and deny
     * buttons to onClick, and fills the permission title and message from string resources.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void initViews() {
        Log.d(logTag, "initPermission: ");
        this.logoView = findViewById(IdRes.chipads_iv_logo);
        this.cardView = findViewById(IdRes.card_view);
        this.appNameView = findViewById(IdRes.chipads_iv_app_name);
        this.splashView = (RelativeLayout) findViewById(IdRes.chipads_splash_view);
        this.policyLayout = findViewById(IdRes.chipads_layout_policy);

        this.permissionView = (View) findViewById(IdRes.view_permission);
        permissionView.setVisibility(View.GONE);

        try {
            this.setupPolicyText(this, (TextView) findViewById(IdRes.chipads_text_policy));
            Log.d(logTag, "initPermission: 2");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "initPermission: ex " + e);
        }

        this.findViewById(IdRes.chipads_view_start).setOnClickListener(this);

        titleText = (TextView) findViewById(IdRes.tv_per_title);
        messageText = (TextView) findViewById(IdRes.tv_per_message);
        allowButton = (TextView) findViewById(IdRes.tv_per_allow);
        denyButton = (TextView) findViewById(IdRes.tv_per_deny);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        String title = getString(StringRes.richads_permission_rationale_allow_title, getString(StringRes.richads_permission_storage));
        titleText.setText(title);
        String message = getString(StringRes.richads_permission_rationale_allow_sdcard_msg, getString(StringRes.richads_permission_storage), getString(StringRes.richads_permission_storage));
        messageText.setText(message);

    }

    /**
     * Overridable colour used for a span in the policy text.
     */
    public int getLinkColor() {
        return Color.BLACK;
    }

    /**
     * Setting up the policy text with clickable terms of service and privacy policy links
     *
     * @param context     The context
     * @param policy_text The view to edit the text
     */
    public void setupPolicyText(Context context, TextView policy_text) throws Exception {
        if (context == null || policy_text == null) {
            return;
        }
        // Builds, in order: the first part, a space, the terms title, the second part wrapped in
        // spaces, and the privacy title. Each clickable span ends at the builder's current end,
        // covering the title just appended.
        String str = context.getResources().getString(StringRes.consent_policy_first_part).trim();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str + " ");

        spanStr.append(context.getResources().getString(StringRes.consent_term_of_services_title).trim());
        spanStr.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
                    }
                },
                spanStr.length() - context.getResources().getString(StringRes.consent_term_of_services_title).length(), spanStr.length(), 0);

        spanStr.append(" " + context.getResources().getString(StringRes.consent_policy_second_part) + " ");
        spanStr.setSpan(new ForegroundColorSpan(getLinkColor()), spanStr.length(), spanStr.length(), 0);

        spanStr.append(context.getResources().getString(StringRes.consent_privacy_policy_title).trim());
        spanStr.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
                    }
                },
                spanStr.length() - context.getResources().getString(StringRes.consent_privacy_policy_title).length(), spanStr.length(), 0);

        // LinkMovementMethod is what lets taps reach the ClickableSpan handlers; a highlight
        // colour of 0 gives no tap highlight.
        policy_text.setMovementMethod(LinkMovementMethod.getInstance());
        policy_text.setHighlightColor(0);
        policy_text.setText(spanStr, TextView.BufferType.SPANNABLE);
    }

    /**
     * A 6 s timer ticking every second; flagShowMainScreen becomes the timer's goNext.
     */
    public void startCountdown(boolean flagShowMainScreen) {
        CountDownTimer counter = new AdCountdownTimer(this, 6000L, 1000, flagShowMainScreen);
        counter.start();
    }

    /**
     * Shows the splash behind a dialog that cannot be cancelled and offers the store page for the
     * stored package name, which defaults to this app's package. Update opens the store and
     * finishes the activity. Exit completes navigation only when the stored forceUpdate value is
     * 0, and finishes the activity either way.
     */
    @SuppressLint("StringFormatMatches")
    public void showUpdateDialog(android.app.Activity activity, final int newVersion, final String version_name) {
        this.showSplash();
        SharedPreferences prefs = AppPreferences.getPreferences();
        String packName = prefs.getString(AdRemoteKeys.packageName, activity.getPackageName());

        String updateVersion;
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                    /*Yes button clicked*/
                        HouseAdUtils.openStore(activity, packName);
                        activity.finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    /*No button clicked*/
                        int forceUpdate = AppPreferences.getPreferences().getInt(AdRemoteKeys.forceUpdate, 0);
                        if (forceUpdate == 0) {
                            onNavigationComplete();
                        }
                        activity.finish();
                        break;
                }
            }
        };
        // The description string takes the new version code and the installed version name as its
        // two format arguments.
        updateVersion = String.format(activity.getString(StringRes.appupdater_update_available_description_dialog), String.valueOf(newVersion), version_name);

        @SuppressLint("InflateParams")
        View diaLogloatView = activity.getLayoutInflater().inflate(com.dalrezo.richads.LayoutRes.dialog_update_app, null);
        ((TextView) diaLogloatView.findViewById(IdRes.update_text_notify)).setText(updateVersion);
        AlertDialog.Builder backupsDialog = new AlertDialog.Builder(activity);
        backupsDialog.setView(diaLogloatView);
        backupsDialog.setCancelable(false);
        backupsDialog.setPositiveButton(activity.getString(StringRes.appupdater_btn_update), dialogClickListener);
        backupsDialog.setNegativeButton(activity.getString(StringRes.appupdater_btn_exit), dialogClickListener);
        AlertDialog dialog = backupsDialog.create();
        // The buttons exist only once the dialog is shown, so they are styled inside the show
        // listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(DrawableIds.btn_native_ads);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFFFFFF);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.ITALIC);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        dialog.show();
    }
}
