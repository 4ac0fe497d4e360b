/*
 * Drives the launch sequence: SDK and ad setup in onCreate, then house-ad loading that starts a
 * three-step fade-in, then a first-launch check that either waits for an ad via AdSplashTimer or
 * goes on to the policy screen. Agreeing to the policy leads to the storage-permission card. Its
 * result, or a return from system settings in onResume, reaches exitIfRequested and
 * navigateToMain. navigateToMain compares a stored version code, then offers an update dialog or
 * picks an open-ad path by the configured show mode. The flags navigationStarted, openAdShown and
 * adFinished are shared with the timers and callbacks to keep steps from repeating, and the
 * forward paths end in the overridable onMainReady hook.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalrezo.richads.R;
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

/**
 * Base splash activity: shows the policy and permission screens and the opening ad
 * before handing over to the main screen.
 */
public class ScreenWellcomeLoading extends AppCompatActivity implements View.OnClickListener {
    public static String TAG = "ScreenWellcome_TAG";
    public CardView cardView;
    /**
     * Holds the splash fade-in sequence built in startSplashAnimation; continueAfterPolicy builds
     * its own local set instead.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    public View logoView;
    public View appNameView;
    /**
     * Set to this in onCreate; the timers, callbacks and AdSplashTimer reach the activity through
     * it.
     */
    public Activity activity;
    //-- permission
    public TextView titleText;
    public TextView messageText;
    public TextView allowButton, denyButton;
    /**
     * True once a denial leaves no system prompt to show, so the allow button opens app settings
     * instead and onResume rechecks the permission.
     */
    public boolean showAppSettings = false;

    //-- show/hide view
    public View permissionView, policyLayout;
    public RelativeLayout splashView;
    public RelativeLayout loadingLayout;
    /**
     * Bound to the looper of the thread constructing the activity, the main thread;
     * continueAfterPolicy posts its delayed step on it.
     */
    public Handler handler = new Handler();
    /**
     * Set by the first continueAfterPolicy call so later calls from timers, callbacks or
     * checkFirstLaunch return at once.
     */
    public boolean navigationStarted = false;
    /**
     * Set when the open ad from navigateToMain's timer is dismissed; that timer's onFinish skips
     * showing the ad once it is true.
     */
    public boolean adFinished = false;
    /**
     * Set when an open ad has been shown, by AdClosedCallback.onAdShowed or by navigateToMain's
     * timer; AdSplashTimer and navigateToMain then skip showing another.
     */
    public boolean openAdShown = false;

    /**
     * Release strings starting with 1.0, 1.1 or 1.5 are treated as API levels 1, 2 and 3; any
     * other release compares SDK_INT, e.g. requiredVersion 23 with SDK_INT 30 gives true. If
     * reading the build info throws, the result stays true.
     */
    public static boolean isSdkVersionAtLeast(int requiredVersion) {
        boolean isCorrectVersion = true;
        try {
            if (Build.VERSION.RELEASE.startsWith("1.0")) {
                isCorrectVersion = requiredVersion == 1;
            } else if (Build.VERSION.RELEASE.startsWith("1.1")) {
                isCorrectVersion = requiredVersion <= 2;
            } else if (Build.VERSION.RELEASE.startsWith("1.5")) {
                isCorrectVersion = requiredVersion <= 3;
            } else {
                isCorrectVersion = Build.VERSION.SDK_INT >= requiredVersion;
            }
        } catch (Exception e) {

        }
        return isCorrectVersion;
    }

    /**
     * When the remote openAppCrash flag (default debugFlag) is true, the process ends with exit
     * code 0 and nothing further runs; otherwise the flow goes on to navigateToMain. The
     * permission-granted paths in requestPermissionOrProceed, onRequestPermissionsResult and
     * onResume come through here.
     */
    public final void exitIfRequested() {
        boolean debugExit = ConfigStore.getInstance().getBoolean(
                AdRemoteKeys.openAppCrash, AdRemoteKeys.debugFlag);
        if (debugExit) {
            System.exit(0);
            return;
        }
        navigateToMain();
    }


    /**
     * Runs at most once per activity: checkFirstLaunch, AdSplashTimer and AdClosedCallback can all
     * call it, and navigationStarted turns later calls into no-ops. A destroyed activity is
     * skipped too, since a timer can fire after it.
     */
    public void continueAfterPolicy() {
        if (navigationStarted || isDestroyed()) {
            return;
        }
        navigationStarted = true;


        // With the policy agreed, the permission check runs after a 500 ms delay on the handler.
        // Otherwise the loading layout is hidden and the policy layout fades in over 500 ms, and
        // the start button's click in onClick continues the flow.
        boolean isAgree = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
        if (isAgree == true) {

            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPermissionOrProceed();
                    }
                }, 500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideLoadingLayout();
            // A local set leaves the field animatorSet alone; replaying that field would fire its
            // AnimationEndListener and run checkFirstLaunch again.
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(createFadeIn(this.policyLayout, 500));
            animatorSet.start();

        }
    }

    public void showLoadingLayout() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates alpha from 0 to 1 over the given milliseconds. ShowViewOnStartListener makes the
     * view visible only when the animation starts, so a hidden view appears only when its turn in
     * a sequence comes.
     */
    public ObjectAnimator createFadeIn(View view, long duration) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(duration);
        animator.addListener(new ShowViewOnStartListener(this, view));
        return animator;
    }

    /**
     * Below API 23 permissions are granted at install, so the result is true; from API 23 on it
     * checks this process's pid and uid.
     */
    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * After the policy is agreed, back moves the flow forward to navigateToMain instead of
     * leaving; before that the default handling runs.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        boolean isAgree = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
        if (isAgree == true) {
            Log.d(TAG, "onBackPressed: openMain");
            navigateToMain();
        } else {
            Log.d(TAG, "onBackPressed: 2");
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // The start button stores the policy agreement, so continueAfterPolicy and
            // onBackPressed treat later launches as agreed, then checks the permission.
            if (v.getId() == R.id.chipads_view_start) {
                AppPreferences.getPreferences().edit().putBoolean(AppPreferences.policyAgreedKey, true).apply();
                requestPermissionOrProceed();
            } else if (v.getId() == R.id.tv_per_allow) {
                //-- allow
                permissionView.setVisibility(View.GONE);
                // On API 23 and up, the first allow tap opens the system prompt with request code
                // 2000, which onRequestPermissionsResult matches. Once showAppSettings is set, the
                // tap opens this app's details page in system settings instead, and onResume picks
                // up the result. Below API 23 without settings mode, the tap only hides the card.
                if (isSdkVersionAtLeast(23) && !showAppSettings) {
                    String[] permissionTmp = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(permissionTmp, 2000);
                } else {
                    if (showAppSettings) {
                        //-- go app setting
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // These flags keep the settings screen out of this task's back stack and
                        // the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }
            } else if (v.getId() == R.id.tv_per_deny) {
                //-- deny
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = this;

            FacebookSdk.setAutoInitEnabled(true);
            // Audience Network is initialised only if it is not already initialised for this
            // context.
            FacebookSdk.fullyInitialize();
            if (!AudienceNetworkAds.isInitialized(activity)) {
                AudienceNetworkAds.initialize(activity);
            }
            MobileAds.initialize(activity);

            // initViews must run before initAds: the house-ad callback in initAds starts the
            // splash animation, which fades the views that initViews looked up.
            setContentView(getLayoutId());
            initViews();
            initAds();


            int defaultFlag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                    AdConfig.defaultNetwork);
            // Native ads are preloaded only when the configured network priority is one of these
            // four values.
            if (defaultFlag == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() ||
                    defaultFlag == AdConfig.AdNetwork.FB_NET.ordinal() ||
                    defaultFlag == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() ||
                    defaultFlag == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                NativeAdManager.getInstance().loadNativeAds(activity, null);
            }
            AdManager.prepare();
            // The load listener's callbacks are empty; on this path the result is picked up by
            // AdSplashTimer polling AdManager.canShowAd.
            AdManager.initAds(activity, new AdManager.AdLoadListener() {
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
            // Any failure during setup skips the splash steps and goes straight to navigateToMain.
            e.printStackTrace();
            Log.d(TAG, "onCreate: error " + e);
            navigateToMain();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000) {
            // A null results array counts as granted. An empty one, which the platform delivers
            // when the request is interrupted, falls to the denial branch.
            if (grantResults == null || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    // exitIfRequested runs before logging, so when it ends the process the allowed
                    // event is not logged.
                    exitIfRequested();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.permissionAllowedEvent, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // The card is shown again, with text that depends on whether the system will still
                // prompt.
                permissionView.setVisibility(View.VISIBLE);
                try {
                    hideLoadingLayout();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.permissionDeniedEvent, null);
                    // True means the system prompt can still appear, so allow retries the request.
                    // False after a denial means it will not, so allow switches to opening app
                    // settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAppSettings = false;
                        allowButton.setText(R.string.allow);
                        denyButton.setText(R.string.deny);
                        messageText.setText(getString(R.string.richads_permission_storage));

                    } else {
                        hideLoadingLayout();
                        showAppSettings = true;
                        allowButton.setText(R.string.richads_permission_app_settings);
                        denyButton.setText(R.string.deny);
                        String permissionValue = getString(R.string.richads_permission_rationale_allow_sdcard_msg);
                        messageText.setText(permissionValue);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // On every resume, applies the language saved under prefs_language, falling back to
            // the device language, to the default locale and to this activity's resources.
            String languageOfApp = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("prefs_language", Locale.getDefault().getLanguage());
            Locale locale = new Locale(languageOfApp);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            //-- refresh after the user allowed the permission in the app settings
            if (showAppSettings) {
                // Only used when the settings route was offered: returning with the permission
                // granted resumes the flow without another tap, once.
                boolean hasPermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission) {
                    showAppSettings = false;
                    exitIfRequested();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when the splash animation ends. On the first launch KEY_SHOW_ONBOARDING is false; it
     * is set at once so this branch runs only then. The loading layout then shows while
     * AdSplashTimer waits up to 6 s for an ad before continuing to the policy step. Later launches
     * go to continueAfterPolicy directly.
     */
    public void checkFirstLaunch() {
        boolean isFirst = AppPreferences.getBoolean("KEY_SHOW_ONBOARDING", false);
        if (isFirst == false) {
            AppPreferences.setBoolean("KEY_SHOW_ONBOARDING", true);
            showLoadingLayout();
            Application app = activity.getApplication();
            Long adTime = new Date().getTime();
            // 12 * 1000 is twelve seconds in milliseconds, added to the current epoch time.
            OpenApplication.setAdShownTime(adTime + 12 * 1000);
            startAdTimer(false);
        } else {
            continueAfterPolicy();
        }


    }


    /**
     * With storage permission held, the flow continues via exitIfRequested. Without it, the splash
     * and loading views are hidden and the permission card takes the screen, where onClick handles
     * its buttons.
     */
    public void requestPermissionOrProceed() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            exitIfRequested();
        } else {
            hideLoadingLayout();
            splashView.setVisibility(View.GONE);
            permissionView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Hides the loading overlay before revealing the splash. splashView is null-checked because
     * findViewById gives null when the getLayoutId layout has no such view.
     */
    public void showSplashView() {

        hideLoadingLayout();
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * INVISIBLE keeps the layout's space, unlike GONE. The field stays null until initAds looks it
     * up, hence the check.
     */
    public void hideLoadingLayout() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void initAds() {

        loadingLayout = findViewById(R.id.layoutLoaedingAds);
        // The installed app's debuggable flag marks a development build; only then are SDK debug
        // logging and the test device ids below registered, and release builds skip them.
        boolean isDevelopment = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDevelopment) {
            //-- add debug testing device
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AdSettings.addTestDevice("4ba2deef-e081-42e3-adcc-b42448acd908");

            List<String> testDeviceFlash = Arrays.asList("2B36E6E3717E80404FEF7220CB12FB50",
                    "69A5C73E4112761EAC19CDDA9A0CFA3E",
                    "33EE82EA3407F2E37252D4E4305A66B3",
                    "86AD4C07C8BFA972805B631C432F82F1");
            RequestConfiguration configurationFlash = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceFlash).build();
            MobileAds.setRequestConfiguration(configurationFlash);

        }

        // The open ad is preloaded only when the application class is OpenApplication;
        // navigateToMain's timer shows it later.
        if (getApplication() instanceof OpenApplication) {
            ((OpenApplication) getApplication()).loadAd(activity);
        }
        // The splash animation waits for the house-ad load to end, whether it succeeds or fails,
        // so onAnimationEnd, and with it checkFirstLaunch, follows that load.
        HouseAdsLoader.loadHouseAds(activity, true, new HouseAdCallback() {
            @Override
            public void onSuccess() {
                startSplashAnimation();
            }

            @Override
            public void onFailed() {
                startSplashAnimation();
            }
        });

    }

    /**
     * Overridable layout. It must contain every id that initViews and initAds look up, since
     * initViews calls methods on most of them without a null check.
     */
    public int getLayoutId() {
        return R.layout.fullsnapnew;
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void initViews() {
        Log.d(TAG, "initPermission: ");
        logoView = findViewById(R.id.chipads_iv_logo);
        cardView = findViewById(R.id.card_view);
        appNameView = findViewById(R.id.chipads_iv_app_name);
        splashView = findViewById(R.id.chipads_splash_view);
        policyLayout = findViewById(R.id.chipads_layout_policy);
        permissionView = findViewById(R.id.view_permission);
        // Hidden until requestPermissionOrProceed or a denied request shows it.
        permissionView.setVisibility(View.GONE);

        // A failure while building the policy text is logged, and the remaining views are still
        // bound.
        try {
            TextView txvPolicy = findViewById(R.id.chipads_text_policy);
            setupPolicyText(this, txvPolicy);
            Log.d(TAG, "initPermission: 2");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(TAG, "initPermission: ex " + ex);
        }
        findViewById(R.id.chipads_view_start).setOnClickListener(this);
        titleText = findViewById(R.id.tv_per_title);
        messageText = findViewById(R.id.tv_per_message);
        allowButton = findViewById(R.id.tv_per_allow);
        denyButton = findViewById(R.id.tv_per_deny);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        String permissionName = getString(R.string.richads_permission_storage);
        // Title and message are formatted with the permission name; the message format receives it
        // as both of its arguments.
        String titleMessage = getString(R.string.richads_permission_rationale_allow_title, permissionName);
        titleText.setText(titleMessage);
        String permissionValue = getString(R.string.richads_permission_rationale_allow_sdcard_msg, permissionName, permissionName);
        messageText.setText(permissionValue);
    }


    /**
     * Fades in the card, logo and app name one after another at 600 ms each, 1800 ms in all;
     * AnimationEndListener then moves the flow on.
     */
    public void startSplashAnimation() {

        hideLoadingLayout();
        if (cardView != null) {

            cardView.setCardElevation(0f);
        }
        animatorSet.playSequentially(
                createFadeIn(cardView, 600),
                createFadeIn(logoView, 600),
                createFadeIn(appNameView, 600)
        );
        animatorSet.addListener(new AnimationEndListener(this));
        animatorSet.start();

    }



    /**
     * Gate between the splash flow and the main screen. The installed versionCode is compared with
     * the one stored under AdRemoteKeys.versionCode, which defaults to the installed code. For
     * example, stored 12 with installed 10 shows the update dialog, while stored 10 with installed
     * 10 proceeds. An installed code of 0, left when the package lookup fails, always proceeds.
     */
    public final void navigateToMain() {
        Log.d(TAG, "openMain: ");
        String versionName = "6.6.6";
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = AppPreferences.getPreferences().getInt(AdRemoteKeys.versionCode, versionCode);
        if (versionCode == 0 || version <= versionCode) {
            Log.d(TAG, "openMain:1 ");
            int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
            // Open-ad mode with no ad shown yet: this needs OpenApplication, and without storage
            // permission it skips the ad and calls onMainReady at once.
            if (showMode == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() && openAdShown == false) {
                Application application = getApplication();
                if (!(application instanceof OpenApplication)) {
                    Log.e(TAG, "Failed to cast application to MyApplication.");
                    onMainReady();
                    return;
                }

                boolean hasPermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //-- check and show
                if (hasPermission == false) {
                    //-- next step
                    onMainReady();
                } else {
                    // Polls every 2 s for up to 6 s, and the first tick comes right after start. A
                    // ready ad or a missing network ends the wait by calling onFinish and then
                    // cancel, which also stops the timer's own onFinish.
                    final CountDownTimer timer = new CountDownTimer(6000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int defaultFlag = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority,
                                    AdConfig.defaultNetwork);
                            boolean hasNetwork =
                                    HouseAdUtils.isNetworkAvailable(activity) && defaultFlag != AdConfig.AdNetwork.NO_NET.ordinal();
                            if (hasNetwork == false) {
                                onFinish();
                                cancel();
                            } else {
                                Log.d(TAG, "onTick: 1" + millisUntilFinished);
                                OpenApplication openApplication = (OpenApplication) application;
                                if (openApplication.isAdReady()) {
                                    onFinish();
                                    cancel();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            Log.d(TAG, "onFinish");
                            // adFinished keeps the ad from showing again once it was dismissed.
                            // openAdShown is set before showing, so later navigateToMain calls
                            // take the direct branch.
                            if (adFinished == false) {
                                Log.d(TAG, "onFinish:1 ");
                                hideLoadingLayout();
                                openAdShown = true;
                                ((OpenApplication) application).showAdIfAvailable(activity, new OpenApplication.DismissCallback() {
                                    @Override
                                    public void onFinished() {
                                        adFinished = true;
                                        showSplashView();
                                        onMainReady();
                                    }
                                });
                            }
                        }
                    };
                    timer.start();
                }
            } else if (showMode == AdConfig.AdShowMode.NO_SHOW.ordinal()) {
                showSplashView();
                onMainReady();
            } else if (showMode == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() ||
                    showMode == AdConfig.AdShowMode.NO_SHOW.ordinal()
                    || openAdShown == true) {

                // Given the two branches above, this is reached exactly when openAdShown is true,
                // whatever the mode.
                showSplashView();
                onMainReady();
            } else {
                // Any other mode with no ad shown yet waits for an AdManager ad through
                // AdSplashTimer, then shows the splash and calls onMainReady.
                startAdTimer(true);
            }
        } else {
            Log.d(TAG, "openMain:2 ");
            // The stored version is newer than the installed one; the dialog offers the store or,
            // when the update is not forced, continuing.
            showUpdateDialog(activity, version, versionName);
        }
    }

    public void openWebPage(String title, String link) {
        //implement open web link here
    }

    /**
     * Joins first part, terms title, second part and privacy title into one string. Each title
     * gets a ClickableSpan that passes a bundled asset page to openWebPage. LinkMovementMethod is
     * needed for the spans to receive taps, and the transparent highlight removes the tap
     * highlight colour. Returns without change if either argument is null.
     */
    public void setupPolicyText(Context context, TextView textView) throws Exception {
        if (context == null || textView == null) {
            return;
        }
        String policy = context.getResources().getString(R.string.consent_policy_first_part);
        String itemEshop = policy.trim();
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(itemEshop + " ");
        //-- term of service
        spanTxt.append(context.getResources().getString(R.string.consent_term_of_services_title).trim());

        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String title = "LOAD_WEB_SERVICE";
                String link = "file:///android_asset/tos.html";
                openWebPage(title, link);
            }
        }, spanTxt.length() -
                        context.getResources().getString(R.string.consent_term_of_services_title).length(),
                spanTxt.length(), 0);
        spanTxt.append(" " + context.getResources().getString(R.string.consent_policy_second_part) + " ");
        spanTxt.setSpan(new ForegroundColorSpan(getPolicyColor()),
                spanTxt.length(), spanTxt.length(), 0);
        spanTxt.append(context.getResources().getString(R.string.consent_privacy_policy_title).trim());
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String title = "LOAD_WEB_SERVICE";
                String link = "file:///android_asset/pol.html";
                openWebPage(title, link);
            }
        }, spanTxt.length() -
                        context.getResources().getString(R.string.consent_privacy_policy_title).length(),
                spanTxt.length(), 0);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Overridable; setupPolicyText passes it to a ForegroundColorSpan.
     */
    public int getPolicyColor() {
        return Color.BLACK;
    }

    /**
     * Waits up to 6 s in 1 s ticks for an AdManager ad. In AdSplashTimer and AdClosedCallback,
     * true leads to the splash and onMainReady after the ad, and false leads to
     * continueAfterPolicy.
     */
    public void startAdTimer(boolean isShowSplashAfter) {
        Log.d(TAG, "showAdPlash " + isShowSplashAfter);
        AdSplashTimer timer = new AdSplashTimer(this, 6000, 1000, isShowSplashAfter);
        timer.start();
    }

    @SuppressLint("StringFormatMatches")
    public void showUpdateDialog(final Activity activity, int versionMax, final String versionName) {
        // The splash stays visible behind the dialog.
        showSplashView();
        // The store package comes from preferences, defaulting to this app's own package.
        final String packageName = AppPreferences.getPreferences().getString(AdRemoteKeys.packageName, activity.getPackageName());
        String notice = String.format(activity.getString(R.string.appupdater_update_available_description_dialog), String.valueOf(versionMax), versionName);
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_NEGATIVE:
                        // forceUpdate 0 lets the user continue into onMainReady before the
                        // activity finishes; any other value only finishes it.
                        int forceUpdate = AppPreferences.getPreferences().getInt(AdRemoteKeys.forceUpdate, 0);
                        if (forceUpdate == 0) {
                            //-- use app
                            onMainReady();
                        }
                        activity.finish();
                        break;
                    case Dialog.BUTTON_POSITIVE:
                        //-- open store with package name
                        HouseAdUtils.openStore(activity, packageName);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        };

        final LayoutInflater inflater = activity.getLayoutInflater();
        View messageView = inflater.inflate(R.layout.dialog_update_app, null);
        TextView message = (TextView) messageView.findViewById(R.id.update_text_notify);
        message.setText(notice);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(messageView);

        builder.setPositiveButton(activity.getString(R.string.appupdater_btn_update), listener);
        builder.setNegativeButton(activity.getString(R.string.appupdater_btn_exit), listener);
        final AlertDialog dialog;
        dialog = builder.create();

        // Buttons are styled in onShow because AlertDialog creates them only once it is shown;
        // getButton would return null earlier.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(Dialog.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialog.getButton(Dialog.BUTTON_POSITIVE).setBackgroundResource(R.drawable.btn_native_ads);
                dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(Dialog.BUTTON_NEGATIVE).setTypeface(null, Typeface.ITALIC);
                dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        dialog.show();

    }

    /**
     * Hook called wherever the flow is ready to leave the splash. It is empty here, so a subclass
     * overrides it to continue.
     */
    public void onMainReady(){

    }
    /**
     * Inner rather than static, so each subclass needs an enclosing screen; that is why
     * AnimationEndListener and ShowViewOnStartListener call screen.super(). The empty bodies let
     * them override only the callback they need.
     */
    public abstract class AnimatorListenerBase implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }






}
