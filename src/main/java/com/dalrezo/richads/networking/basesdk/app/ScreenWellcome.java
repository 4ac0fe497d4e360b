/*
 * Runs an app launch screen that starts the Facebook and Google Mobile Ads SDKs, binds its views
 * and loads house ads. Whether that load succeeds or fails, it fades in the card, logo and app
 * name one after another. When that fade ends, SplashAnimatorListener calls checkAndShowAd: on
 * first run it reveals the policy layout, and after agreement it checks storage permission. Once
 * permission is held, exitIfForced and openMain read ConfigStore values to choose between an
 * app-open ad, a full-screen ad or no ad, then call onMainOpened. The flags adShown, mainOpened
 * and adDisplayed keep those stages from repeating.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.dalrezo.richads.networking.ads.preload.NativeAdPreloader;
import com.dalrezo.richads.networking.houseads.HouseAdsLoader;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.obravia.libs.ads.houseads.ui.HouseAdCallback;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses can change getLayoutId, getPolicyLinkColor, openWebPage, onMainOpened and
 * hideAdShimmer; the defaults of openWebPage and onMainOpened do nothing.
 */
public class ScreenWellcome extends AppCompatActivity implements View.OnClickListener {

    public static String getTag() {
        return TAG;
    }

    /**
     * Not final, so getTag returns whatever value it holds at call time; by default it is the
     * fully qualified class name.
     */
    public static String TAG = ScreenWellcome.class.getName();

    /**
     * Static accessors such as this one let the timer and ad callbacks inside openMain reach
     * instance state.
     */
    public static boolean isAdDisplayed(ScreenWellcome wellcome) {
        return wellcome.adDisplayed;
    }

    public View logoView;
    public CardView cardView;
    public View appNameView;
    public RelativeLayout splashView;
    public View policyLayout;
    public View permissionView;
    public TextView titleText;
    public TextView messageText;
    public TextView allowButton;
    public TextView denyButton;
    public ShimmerFrameLayout loadingShimmer;
    public AnimatorSet splashAnimatorSet = new AnimatorSet();

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity and runs
     * the delayed permission recheck there.
     */
    public Handler handler = new Handler();

    /**
     * Set on the first pass through checkAndShowAd, so the policy or permission step runs at most
     * once per activity instance.
     */
    public boolean adShown = false;

    /**
     * Becomes true only after an ad is dismissed or closed; both timer onFinish methods check it
     * so they do not show a second ad.
     */
    public boolean adDisplayed = false;
    public boolean mainOpened = false;
    public Activity activity;
    /**
     * True once the user has denied the permission and no rationale may be shown; the Allow button
     * then opens app settings, and onResume rechecks the permission.
     */
    public boolean needsSettings = false;
    public ShimmerFrameLayout adShimmer;

    public static Activity getActivityOf(ScreenWellcome wellcome) {
        return wellcome.activity;
    }

    public static void callShowSplashLayout(ScreenWellcome wellcome) {
        wellcome.showSplashLayout();
    }

    public static void callHideLoadingAd(ScreenWellcome wellcome) {
        wellcome.hideLoadingAd();
    }

    public static void callShowLoadingAd(ScreenWellcome wellcome) {
        wellcome.showLoadingAd();
    }

    /**
     * Called when the full-screen ad reports it was shown; hideLoadingAd undoes it after the ad
     * closes.
     */
    public final void showLoadingAd() {
        if (loadingShimmer != null) {
            loadingShimmer.setVisibility(View.VISIBLE);
            loadingShimmer.showShimmer(true);
        }
    }

    // when back Press
    @Override
    public void onBackPressed() {
        // After agreement, back goes to openMain(true) instead of closing. force only skips the
        // app-open ad branch, and the mainOpened flag makes repeated presses do nothing.
        boolean policyAgreed = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
        if (policyAgreed) {
            openMain(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == IdRes.chipads_view_start) {
                // The agreement is stored before the permission check, so later launches and back
                // presses skip the policy layout.
                AppPreferences.getPreferences().edit().putBoolean(AppPreferences.policyAgreedKey, true).apply();
                checkStoragePermission();
            } else if (view.getId() == IdRes.tv_per_allow) {
                permissionView.setVisibility(View.GONE);
                // On API 23 and up, a runtime request with code 2000 is made, and
                // onRequestPermissionsResult matches that code.
                if (!needsSettings && isApiSupported(Build.VERSION_CODES.M)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
                } else if (needsSettings) {
                    // Opens this app's details page in system settings; when the user returns,
                    // onResume sees the granted permission. NO_HISTORY and EXCLUDE_FROM_RECENTS
                    // keep the settings screen out of the back stack and out of recents.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            } else if (view.getId() == IdRes.tv_per_deny) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps release strings 1.0, 1.1 and 1.5 to API ceilings 1, 2 and 3, and compares SDK_INT for
     * every other release. For example, with SDK_INT 30, isApiSupported(23) is true; on release
     * 1.5, isApiSupported(4) is false. Because the flag starts as true, an exception also yields
     * true.
     */
    public static boolean isApiSupported(int apiLevel) {
        boolean supportedDeviceType = true;
        try {
            if (Build.VERSION.RELEASE.startsWith("1.0")) {
                supportedDeviceType = apiLevel == 1;
            } else if (Build.VERSION.RELEASE.startsWith("1.1")) {
                supportedDeviceType = apiLevel <= 2;
            } else if (Build.VERSION.RELEASE.startsWith("1.5")) {
                supportedDeviceType = apiLevel <= 3;
            } else {
                supportedDeviceType = Build.VERSION.SDK_INT >= apiLevel;
            }
        } catch (Exception e) {
        }
        return supportedDeviceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in this setup falls through to openMain(true), so the user still leaves
        // the splash without the app-open ad branch.
        try {
            activity = this;
            //初始化Facebook SDk
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            // Audience Network is initialised only if it has not been already.
            if (!AudienceNetworkAds.isInitialized(activity)) {
                AudienceNetworkAds.initialize(activity);
            }
            // Has its own catch, so an AdMob start-up error does not skip view setup.
            try {
                //初始化admob SDk
                MobileAds.initialize(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化界面
            setContentView(getLayoutId());

            // initViews must run first, because the house-ad callback starts the animation that
            // uses cardView, logoView and appNameView.
            initViews();
            initAdViews();
            // preload native ads when a Facebook-based network priority is configured
            int appNet = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
            // The stored int is compared to enum ordinals, so reordering AdConfig.AdNetwork
            // constants would change what saved values mean; the same holds for AdShowMode in
            // openMain.
            if (appNet == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal() || appNet == AdConfig.AdNetwork.FB_NET.ordinal() || appNet == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal() || appNet == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                NativeAdManager.getInstance().loadNativeAds(activity, null);
            }
            AdManager.prepare();
            // The callbacks are left empty; openMain instead polls AdManager.canShowAd on its
            // timer.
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
            e.printStackTrace();
            Log.d(TAG, "onCreate: error " + e);

            openMain(true);
        }
    }
    // 广告组视图
    public final void initAdViews() {
        Log.d(TAG, "initAdView: ");

        // adShimmer is started here and hidden by the later paths through hideAdShimmer.
        adShimmer = findViewById(IdRes.shimmer_view_container);
        loadingShimmer = findViewById(IdRes.shimmerLoadingAd);
        if (adShimmer != null) {
            adShimmer.startShimmer();
        }
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Only debuggable builds turn on SDK logging and register the listed test device IDs for
        // Audience Network and MobileAds.
        if (isDebug) {
            // 调试模式下开启日志并注册测试设备
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AdSettings.addTestDevice("2dcb73c5-9641-4149-9fb4-cceee9d7ef97");
            List<String> testDeviceIds = Arrays.asList("69077438B8B61296E915A7DDC0BEA7BD", "3357DB1B0EC413F6FD467291EF943250", "86FD4047BC9059F0FAC646A03273C8CC", "326E8461873B82774C350CD2EF3A0C2B");
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
        // The app-open ad is loaded only when the Application is an OpenApplication; openMain
        // checks the same type before showing it.
        if (getApplication() instanceof OpenApplication) {
            // 初始化广告
            OpenApplication.loadAd(activity);
        }

        // Both outcomes start the splash animation, so a failed house-ad load never stalls the
        // screen.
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
     * Any layout returned here must contain every id that initViews looks up. permissionView, the
     * start view and the permission texts are used without null checks, so a missing one throws,
     * and onCreate then jumps straight to openMain(true).
     */
    public int getLayoutId() {
        return LayoutRes.fullsnap;
    }

    public boolean hasPermission(String permissionName) {
        // Below API 23, permissions are granted at install, so this returns true there; on newer
        // versions it checks this process's own pid and uid.
        return Build.VERSION.SDK_INT < 23 || checkPermission(permissionName, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000) {
            // A null array is treated as granted. An empty array, as from an interrupted request,
            // falls to the denied branch because the length check fails.
            if (grantResults == null || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    // Passes true, so openMain skips the app-open ad branch after a fresh grant.
                    exitIfForced(true);
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userAllowPermission, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 显示权限提示视图
                permissionView.setVisibility(View.VISIBLE);
                try {
                    hideAdShimmer();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userDenyPermission, null);
                    // After a denial, this returns false when the system will no longer show the
                    // dialog, and that case switches the screen to the settings route.
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRequestPermission) {
                        // 权限被拒绝但仍可再次请求，显示普通提示
                        needsSettings = false;
                        allowButton.setText(StringRes.allow);
                        denyButton.setText(StringRes.deny);
                        messageText.setText(getString(StringRes.richads_permission_storage));
                    } else {
                        // 无法再次请求权限，引导用户去系统设置
                        hideAdShimmer();
                        needsSettings = true;
                        allowButton.setText(StringRes.richads_permission_app_settings);
                        denyButton.setText(StringRes.deny);
                        String rationale = getString(StringRes.richads_permission_rationale_allow_sdcard_msg);
                        messageText.setText(rationale);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            //对于需要跳转到系统设置的权限申请。如果检测到权限已经获取那么进入主界面
            if (needsSettings && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d(TAG, "onResume: " + needsSettings);
                exitIfForced(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void checkAndShowAd() {
        Log.d(TAG, "checkAndShow: 1");
        // isDestroyed stops view work when the animation ends after the activity is gone.
        if (!adShown && !isDestroyed()) {
            Log.d(TAG, "checkAndShow: 2");
            adShown = true;
            boolean policyAgreed = AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false);
            if (policyAgreed) {
                try {
                    Log.d(TAG, "checkAndShow: 3");
                    // The permission check runs 500 ms later on the handler's thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recheckPermission(ScreenWellcome.this);
                        }

                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.d(TAG, "checkAndShow: 4");
                hideAdShimmer();
                // On first run the policy layout fades in; its start button then records agreement
                // and checks permission.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(fadeIn(policyLayout, 500));
                animatorSet.start();
            }
        }
    }

    public static void recheckPermission(ScreenWellcome wellcome) {
        wellcome.checkStoragePermission();
    }

    /**
     * Without the permission, the splash is replaced by the permission view. With it,
     * exitIfForced(false) lets openMain consider the app-open ad.
     */
    public final void checkStoragePermission() {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d(TAG, "checkPermission: 2");
            // 隐藏splash View
            hideAdShimmer();
            splashView.setVisibility(View.GONE);
            //显示permission View
            permissionView.setVisibility(View.VISIBLE);

        } else {
            Log.d(TAG, "checkPermission: 1");
            exitIfForced(false);
        }
    }

    /**
     * Used after an ad closes and before the update dialog; it restores the splash and removes the
     * policy layout.
     */
    public final void showSplashLayout() {
        hideAdShimmer();
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
        if (policyLayout != null) {
            policyLayout.setVisibility(View.GONE);
        }
    }

    public void hideAdShimmer() {
        if (adShimmer != null) {
            adShimmer.hideShimmer();
        }
    }

    /**
     * The three fades last 600 ms each, so about 1800 ms after start SplashAnimatorListener runs
     * checkAndShowAd. The listener is added to the shared splashAnimatorSet, and the card's
     * elevation is set to zero first.
     */
    public void startSplashAnimation() {
        Log.d(TAG, "initSplashAdView: ");
        NativeAdPreloader.getInstance().preloadDefaultAd(activity);
        hideAdShimmer();
        if (cardView != null) {
            cardView.setCardElevation(0);
        }
        splashAnimatorSet.playSequentially(fadeIn(cardView, 600),
                fadeIn(logoView, 600), fadeIn(appNameView, 600));
        splashAnimatorSet.addListener(new SplashAnimatorListener(this));
        splashAnimatorSet.start();
    }

    public final void hideLoadingAd() {
        if (loadingShimmer != null) {
            loadingShimmer.setVisibility(View.GONE);
            loadingShimmer.hideShimmer();
        }
    }

    /**
     * Hook called at every exit of openMain, and from the update dialog's exit button when the
     * update is not forced.
     */
    public void onMainOpened() {

    }

    /**
     * Returns the flag it stores.
     */
    public static boolean setAdDisplayed(ScreenWellcome wellcome, boolean flag) {
        wellcome.adDisplayed = flag;
        return flag;
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public final void initViews() {
        Log.d(TAG, "initPermission: ");

        logoView = findViewById(IdRes.chipads_iv_logo);
        cardView = findViewById(IdRes.card_view);
        appNameView = findViewById(IdRes.chipads_iv_app_name);
        splashView = findViewById(IdRes.chipads_splash_view);
        policyLayout = findViewById(IdRes.chipads_layout_policy);
        permissionView = findViewById(IdRes.view_permission);
        // Hidden at start; checkStoragePermission or a denied request shows it.
        permissionView.setVisibility(View.GONE);
        try {
            // Errors while building the policy text are caught here so the buttons below still get
            // bound.
            TextView textView = findViewById(IdRes.chipads_text_policy);
            setPolicyText(this, textView);
            Log.d(TAG, "initPermission: 2");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "initPermission: ex " + e);
        }
        // start
        findViewById(IdRes.chipads_view_start).setOnClickListener(this);

        titleText = findViewById(IdRes.tv_per_title);
        messageText = findViewById(IdRes.tv_per_message);
        allowButton = findViewById(IdRes.tv_per_allow);
        allowButton.setOnClickListener(this);
        denyButton = findViewById(IdRes.tv_per_deny);
        denyButton.setOnClickListener(this);

        String storageTitle = getString(StringRes.richads_permission_storage);
        // The storage string fills the title's format argument; the message below receives it
        // twice.
        String title = getString(StringRes.richads_permission_rationale_allow_title, storageTitle);
        titleText.setText(title);
        String rationale = getString(StringRes.richads_permission_rationale_allow_sdcard_msg, storageTitle, storageTitle);
        messageText.setText(rationale);
    }

    /**
     * Builds the first part, the terms title, the second part and the privacy title. Each
     * clickable span is placed by counting back from the builder's end by that title's length.
     */
    public void setPolicyText(Context context, TextView textView) throws Exception {
        if (null == context || null == textView) {
            return;
        }
        String beforeText = context.getResources().getString(StringRes.consent_policy_first_part).trim() + " ";
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beforeText);
        spannableStringBuilder.append(context.getResources().getString(StringRes.consent_term_of_services_title).trim());
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The default openWebPage is empty, so the link does nothing unless a subclass
                // handles the asset path.
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
            }
        }, spannableStringBuilder.length() - context.getResources().getString(StringRes.consent_term_of_services_title).length(), spannableStringBuilder.length(), 0);
        spannableStringBuilder.append(" " + context.getResources().getString(StringRes.consent_policy_second_part) + " ");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getPolicyLinkColor()), spannableStringBuilder.length(), spannableStringBuilder.length(), 0);
        String privacy = context.getResources().getString(StringRes.consent_privacy_policy_title).trim();
        spannableStringBuilder.append(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
            }
        }, spannableStringBuilder.length() - context.getResources().getString(StringRes.consent_privacy_policy_title).length(), spannableStringBuilder.length(), 0);
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; the transparent
        // highlight removes the tap colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Subclasses may return another colour for the policy text span.
     */
    public int getPolicyLinkColor() {
        return Color.BLACK;
    }

    public final void exitIfForced(boolean forced) {
        // When this ConfigStore boolean is true, with debugFlag as its default, the process exits
        // before openMain is reached.
        boolean shouldCrash = ConfigStore.getInstance().getBoolean(AdRemoteKeys.openAppCrash, AdRemoteKeys.debugFlag);
        if (shouldCrash) {
            System.exit(0);
        }
        openMain(forced);
    }

    public void openWebPage(String action, String path) {

    }

    public final void openMain(boolean force) {
        // The flag is set before any other work, so a later call returns at once even if the first
        // stopped at the update dialog.
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        int versionCode = 0;
        // If the package lookup fails, versionCode stays 0, which turns off the update check
        // below.
        String versionName = "6.6.6";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The stored code defaults to the installed one, so an absent key means no update. For
        // example, installed 12 with stored 15 opens the dialog, while stored 12 continues.
        int newCode = AppPreferences.getPreferences().getInt(AdRemoteKeys.versionCode, versionCode);
        if (versionCode != 0 && newCode > versionCode) {
            showUpdateDialog(activity, newCode, versionName);
            return;
        }
        Log.d(TAG, "openMain: 1");
        final int showSplash = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
        Log.e(TAG, force + "openMain: " + showSplash);
        // The app-open ad branch runs only when the mode matches and force is false; forced calls
        // go to the other branches.
        if (showSplash == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() && !force) { // 显示开屏广告
            Application application = getApplication();

            // Without an OpenApplication there is no app-open ad to show, so the hook is called at
            // once.
            if (!(application instanceof OpenApplication)) {
                Log.e(TAG, "Failed to cast application to MyApplication.");
                onMainOpened();
                return;
            }

            Log.d(TAG, "openMain: 2");
            boolean isPermissionGranted = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!isPermissionGranted) { // 校验权限
                Log.d(TAG, "openMain: 3");
                onMainOpened();
                return;
            }
            // The first tick runs at start, then about every 2 s; if no tick ends the timer early,
            // onFinish runs after 6 s.
            CountDownTimer splashTimer = new CountDownTimer(6000, 2000) {


                @Override
                public void onTick(long millisUntilFinished) { // 无网络或广告已就绪时立即结束计时
                    Log.d(TAG, "openMain: onTick");
                    int priority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
                    boolean isInternetAvailable = HouseAdUtils.isNetworkAvailable(ScreenWellcome.getActivityOf(ScreenWellcome.this));
                    // With no network or the NO_NET priority, waiting is pointless. Calling
                    // onFinish and then cancel ends the wait now and stops the timer's own
                    // onFinish.
                    if (priority == AdConfig.AdNetwork.NO_NET.ordinal() || !isInternetAvailable) {
                        Log.d(TAG, "openMain: onTick 1");
                        this.onFinish();
                        this.cancel();
                    } else {
                        Log.d(TAG, "onTick: 1" + millisUntilFinished);
                        // Ends the wait early as soon as the app-open ad is ready.
                        if (OpenApplication.isAdReady()) {
                            Log.d(TAG, "openMain: onTick 2");
                            this.onFinish();
                            this.cancel();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "openMain onFinish");
                    // Skips showing when an ad has already been dismissed on this screen.
                    if (!isAdDisplayed(ScreenWellcome.this)) {
                        hideAdShimmer();
                        ((OpenApplication) application).showAdIfAvailable(ScreenWellcome.getActivityOf(ScreenWellcome.this),
                                new OpenApplication.DismissCallback() {
                                    @Override
                                    public void onFinished() {
                                        Log.d(TAG, "openMain onFinish onShowAdComplete");
                                        // Runs when the app-open ad is dismissed or finished: it
                                        // marks the ad as shown, restores the splash, hides the
                                        // loader and calls the hook.
                                        setAdDisplayed(ScreenWellcome.this, true);
                                        callShowSplashLayout(ScreenWellcome.this);
                                        callHideLoadingAd(ScreenWellcome.this);
                                        onMainOpened();
                                    }
                                });
                    }
                }
            };
            splashTimer.start();
        } else if (showSplash == AdConfig.AdShowMode.NO_SHOW.ordinal()) {
            // 显示splash布局
            showSplashLayout();
            // NO_SHOW goes to the hook with no ad and no timer.
            onMainOpened();
        } else {
            // Every other mode value lands here, as does SHOW_OPEN_ADS when force is true. A 6 s
            // timer polls AdManager.canShowAd about every second and shows the full-screen ad
            // early once it is ready.
            Log.d(TAG, "openMain full");
            // 这里是针对全屏广告的处理
            CountDownTimer interTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "openMain full onTick");
                    int priority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
                    boolean isInternetAvailable = HouseAdUtils.isNetworkAvailable(ScreenWellcome.getActivityOf(ScreenWellcome.this));
                    // Same early exit as the app-open timer when there is no network or the
                    // priority is NO_NET.
                    if (priority == AdConfig.AdNetwork.NO_NET.ordinal() || !isInternetAvailable) {
                        Log.d(TAG, "openMain full onTick 1");
                        this.onFinish();
                        this.cancel();
                    } else {
                        Log.d(TAG, "openMain onTick: 2" + millisUntilFinished);
                        if (AdManager.canShowAd()) {
                            this.onFinish();
                            this.cancel();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "openMain onFinish2");
                    if (!isAdDisplayed(ScreenWellcome.this)) {
                        // onAdShowed brings up the loading shimmer, and onAdClosed clears it,
                        // restores the splash and calls the hook.
                        AdManager.showSplashAndClose(getActivityOf(ScreenWellcome.this), new AdManager.AdCloseCallback() {

                            @Override
                            public void onAdShowed() {
                                callShowLoadingAd(ScreenWellcome.this);
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d(TAG, "openMain full onFinish 2 show ad");
                                setAdDisplayed(ScreenWellcome.this, true);
                                callShowSplashLayout(ScreenWellcome.this);
                                callHideLoadingAd(ScreenWellcome.this);
                                onMainOpened();
                            }
                        });
                    }
                }
            };
            interTimer.start();
        }

    }

    /**
     * The dialog cannot be cancelled, so only its two buttons dismiss it. Both buttons finish the
     * activity.
     */
    @SuppressLint("StringFormatMatches")
    public final void showUpdateDialog(Activity activity, int newVersionCode, String curVersion) {
        showSplashLayout();
        // Store target package; it defaults to this app's own package.
        final String packageName = AppPreferences.getPreferences().getString(AdRemoteKeys.packageName, activity.getPackageName());
        // The format gets the newer version code and the current version name, in that order.
        String message = String.format(activity.getString(StringRes.appupdater_update_available_description_dialog), String.valueOf(newVersionCode), curVersion);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE: {
                        HouseAdUtils.openStore(activity, packageName);
                        activity.finish();
                        break;
                    }
                    case AlertDialog.BUTTON_NEGATIVE: {
                        // A nonzero forceUpdate finishes without the hook; otherwise onMainOpened
                        // runs before finishing.
                        boolean force = AppPreferences.getPreferences().getInt(AdRemoteKeys.forceUpdate, 0) != 0;
                        if (!force) { // open Main
                            onMainOpened();
                        }
                        activity.finish();
                        break;
                    }
                }
            }
        };

        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(LayoutRes.dialog_update_app, null);
        ((TextView) dialogView.findViewById(IdRes.update_text_notify)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(activity.getString(StringRes.appupdater_btn_update), clickListener)
                .setNegativeButton(activity.getString(StringRes.appupdater_btn_exit), clickListener);

        final AlertDialog dialog = builder.create();
        // Buttons are styled in onShow, where getButton returns the dialog's created buttons.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button btn2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btn2.setTypeface(null, Typeface.BOLD);
                btn2.setBackgroundResource(DrawableIds.btn_native_ads);
                btn2.setTextColor(Color.WHITE);
                Button btn3 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn3.setTypeface(null, Typeface.ITALIC);
                btn3.setTextColor(Color.GRAY);
            }
        });
        dialog.show();
    }

    /**
     * Animates alpha from 0 to 1. ViewShowAnimatorListener makes the view visible when the fade
     * starts, so views that began hidden still appear.
     */
    public final ObjectAnimator fadeIn(View view, long durationMillis) {
        final ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(durationMillis);
        fadeInAnimator.addListener(new ViewShowAnimatorListener(this, view));
        return fadeInAnimator;
    }

    /**
     * Inner class with empty callbacks, so subclasses override only what they need; subclasses
     * must pass the activity through outer.super().
     */
    public abstract class BaseAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }
}
