/*
 * Runs the splash and consent screen that starts the ad SDKs and gates the app's main screen.
 * onCreate starts the Facebook, Audience Network and Mobile Ads SDKs, sets the layout, binds the
 * views and starts shimmer, open-ad, house-ad and native-ad loading. Tapping start records policy
 * consent and begins the storage-permission flow, which can re-request, send the user to app
 * settings, or go on. Once granted, exitOrProceed leads to proceedToMain, which shows an update
 * dialog or, by remote show mode, waits for an open ad before goToMain. The fields
 * canOpenSettings, adShown, openAdShowing and proceedStarted carry state between these callbacks.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.AnimatorSet;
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
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dalrezo.richads.networking.ads.NativeAdManager;
import com.dalrezo.richads.networking.ads.ConfigStore;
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
 * Listens for clicks on the start, Allow and Deny views itself, so onClick dispatches on view id.
 */
public class ScreenWellcome3 extends AppCompatActivity implements View.OnClickListener {
    public static String logTag = ScreenWellcome3.class.getName();

    public Activity activity;
    public ShimmerFrameLayout shimmerContainer;
    public View appNameView;
    public View logoView;
    public CardView cardView;
    public TextView permissionTitleView;
    public TextView permissionMessageView;
    public TextView allowButton;
    public TextView denyButton;
    public View permissionView;
    public View policyLayout;
    public RelativeLayout splashView;
    /**
     * Becomes true when the system will no longer show the permission prompt; Allow then opens the
     * app details settings page, and onResume then re-checks the permission.
     */
    public boolean canOpenSettings = false;
    /**
     * Set true only in the open-ad dismissal callback; onFinish of the countdown checks it and
     * does not show the ad again.
     */
    public boolean adShown = false;
    /**
     * Guard so the body of proceedToMain runs once per instance, although onResume, back presses,
     * the permission result and the onCreate error path can all call it.
     */
    public boolean proceedStarted = false;

    public ScreenWellcome3() {
        new AnimatorSet();
        new Handler();
    }

    /**
     * Stores the flag on the given instance and returns the same value it was given.
     */
    public static boolean setAdShown(ScreenWellcome3 screenWellcome3, boolean mIsAdShown) {

        screenWellcome3.adShown = mIsAdShown;
        return mIsAdShown;
    }

    public static boolean isAdShown(ScreenWellcome3 screenWellcome3) {

        return screenWellcome3.adShown;
    }

    /**
     * Releases beginning "1.0", "1.1" and "1.5" are mapped by hand to API levels 1, 2 and 3; any
     * other release compares SDK_INT directly, so on API 30 a call with 23 returns true. Any
     * exception makes it return true.
     */
    public static boolean isSdkAtLeast(int number) {
        try {
            if (Build.VERSION.RELEASE.startsWith("1.0")) {
                return (number == 1);
            } else if (Build.VERSION.RELEASE.startsWith("1.1")) {
                return (number <= 2);
            } else if (Build.VERSION.RELEASE.startsWith("1.5")) {
                return (number <= 3);
            } else {
                return (Build.VERSION.SDK_INT >= number);
            }
        } catch (Exception exception) {
            return true;
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true there; otherwise it
     * asks whether this process's pid and uid hold the permission.
     */
    public boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < 23
                || checkPermission(permission,
                android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from any branch are caught and printed, so a click never takes the activity
        // down.
        try {
            if (v.getId() == IdRes.chipads_view_start) {
                // Consent is saved before the permission flow starts, so from then on
                // onBackPressed moves forward instead of leaving the screen.
                AppPreferences.getPreferences()
                        .edit()
                        .putBoolean(AppPreferences.policyAgreedKey, true)
                        .apply();
                startPermissionFlow();
            } else if (v.getId() == IdRes.tv_per_allow) {
                // The panel is hidden first whichever path follows; a denial in
                // onRequestPermissionsResult makes it visible again.
                permissionView.setVisibility(View.GONE);
                // On API 23 and up Allow re-requests unless canOpenSettings is set, in which case
                // the settings intent is used.
                if (ScreenWellcome3.isSdkAtLeast(23) && !canOpenSettings) {
                    // The request code sends the answer to the matching branch of
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_STORAGE);


                } else if (canOpenSettings) {
                    // Opens this package's app details page in a new task with no history and no
                    // recents entry; when the user comes back, onResume sees canOpenSettings and
                    // checks the permission again.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);


                }
            } else if (v.getId() == IdRes.tv_per_deny) {
                // Deny closes the screen without going on to the main screen.
                finish();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = this;
            // Auto-init is turned on before fullyInitialize so the Facebook SDK starts with it
            // enabled.
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            // Audience Network is initialised only once, even if this activity is created again.
            if (!AudienceNetworkAds.isInitialized(activity)) {
                AudienceNetworkAds.initialize(activity);
            }


            // Has its own try so a Mobile Ads failure does not skip the layout and view setup
            // below.
            try {
                MobileAds.initialize(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The layout must be set before initViews and initAds, because both look up views by
            // id.
            setContentView(getLayoutId());
            initViews();
            initAds();
            // The remote priority value falls back to the default network; native ads are
            // preloaded only when it equals one of four Facebook-related network ordinals.
            int flagPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
            if (flagPriority == AdConfig.AdNetwork.FG_FLEXIBLE.ordinal()
                    || flagPriority == AdConfig.AdNetwork.FB_NET.ordinal()
                    || flagPriority == AdConfig.AdNetwork.FB_GAD_INTERSTITIAL.ordinal()
                    || flagPriority == AdConfig.AdNetwork.FB_NO_INTERSTITIAL.ordinal()) {
                NativeAdManager.getInstance().loadNativeAds(activity, null);
            }

            // The listener methods are empty, so the outcome of AdManager's init does not change
            // this screen's flow.
            AdManager.getInstance()
                    .initAds(activity, new AdManager.AdLoadListener() {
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
            // Any failure during setup skips the consent screen and goes straight to
            // proceedToMain.
            e.printStackTrace();
            Log.d(logTag, "onCreate: error " + e);
            proceedToMain();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            // A null results array counts as a grant; an empty one, as when the request is
            // interrupted, falls into the denied branch.
            if (grantResults == null || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    // exitOrProceed runs before the analytics event, so when the remote exit flag
                    // is set the process ends and the event is not logged.
                    exitOrProceed(true);
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userAllowPermission, null);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // On denial the permission panel is shown again with text that depends on whether
                // a rationale is still allowed.
                permissionView.setVisibility(View.VISIBLE);
                try {
                    hideShimmer();
                    FirebaseAnalytics.getInstance(this).logEvent(AdRemoteKeys.userDenyPermission, null);

                    // True means the system prompt can still be shown, so Allow re-requests;
                    // false, as after the user asks not to be asked again, switches Allow to
                    // opening app settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        this.canOpenSettings = false;
                        allowButton.setText(StringRes.allow);
                        denyButton.setText(StringRes.deny);
                        permissionMessageView.setText(getString(StringRes.richads_permission_storage));
                    } else {
                        hideShimmer();

                        this.canOpenSettings = true;
                        allowButton.setText(StringRes.richads_permission_app_settings);
                        denyButton.setText(StringRes.deny);
                        String message = this.getString(StringRes.richads_permission_rationale_allow_sdcard_msg);
                        permissionMessageView.setText(message);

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
        // Back from the app settings with the permission granted there: go on to the main screen.
        if (canOpenSettings && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            exitOrProceed(true);
        }
    }

    /**
     * With the permission already held (always below API 23), the flow goes on at once; otherwise
     * the shimmer and splash give way to the permission panel.
     */
    public final void startPermissionFlow() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            exitOrProceed(true);
            return;
        }

        hideShimmer();
        splashView.setVisibility(View.GONE);
        permissionView.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers calls made before initViews has bound splashView, as on the onCreate
     * error path.
     */
    public void showSplash() {
        hideShimmer();
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The container comes from a lookup in initAds and may be null if the layout lacks it, so both
     * steps are skipped then.
     */
    public void hideShimmer() {
        if (shimmerContainer != null) {
            shimmerContainer.setVisibility(View.GONE);
            shimmerContainer.hideShimmer();
        }
    }

    /**
     * Public and not final, so a subclass can supply another layout; any replacement must hold the
     * ids that initViews and initAds look up.
     */
    public int getLayoutId() {
        return LayoutRes.fullsnap;
    }


    /**
     * Called by the two policy-text links with an action string and an asset URL; it does nothing
     * here.
     */
    public void openUrl(String action, String url) {
    }

    /**
     * Binds the splash and permission views and wires the click listener; the permission panel
     * stays hidden until startPermissionFlow or a denial shows it.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public final void initViews() {
        Log.d(logTag, "initPermission: ");
        logoView = findViewById(IdRes.chipads_iv_logo);
        cardView = (CardView) findViewById(IdRes.card_view);
        appNameView = findViewById(IdRes.chipads_iv_app_name);
        splashView = findViewById(IdRes.chipads_splash_view);
        policyLayout = findViewById(IdRes.chipads_layout_policy);
        permissionView = findViewById(IdRes.view_permission);
        permissionView.setVisibility(View.GONE);
        try {
            // setupPolicyText declares Exception; a failure is only logged, so the screen still
            // works without the policy links.
            setupPolicyText(this, findViewById(IdRes.chipads_text_policy));
            Log.d(logTag, "initPermission: 2");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "initPermission: ex " + e);
        }

        findViewById(IdRes.chipads_view_start).setOnClickListener(this);

        permissionTitleView = (TextView) findViewById(IdRes.tv_per_title);
        permissionMessageView = (TextView) findViewById(IdRes.tv_per_message);
        allowButton = (TextView) findViewById(IdRes.tv_per_allow);
        denyButton = (TextView) findViewById(IdRes.tv_per_deny);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        {
            // The title takes the storage permission name as one format argument, and the message
            // takes it twice.
            permissionTitleView.setText(getString(StringRes.richads_permission_rationale_allow_title
                    , getString(StringRes.richads_permission_storage)));
            this.permissionMessageView.setText(getString(StringRes.richads_permission_rationale_allow_sdcard_msg, getString(StringRes.richads_permission_storage),
                    getString(StringRes.richads_permission_storage)));
        }

    }

    /**
     * Request code for the storage request; only onRequestPermissionsResult compares against it.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 2000;

    /**
     * Set just before the open ad is shown; in proceedToMain a true value sends control to the
     * direct showSplash and goToMain branch.
     */
    public boolean openAdShowing = false;

    /**
     * Reached from proceedToMain when the show mode is neither SHOW_OPEN_ADS nor NO_SHOW; it does
     * nothing here.
     */
    public void loadInterstitial(boolean preloadIfFailed) {

    }

    /**
     * The house-ad loader calls this on success and on failure alike, so it marks the end of
     * loading, not success.
     */
    public void onHouseAdReady() {
    }

    public final void initAds() {
        shimmerContainer = (ShimmerFrameLayout) findViewById(IdRes.shimmer_view_container);
        if (shimmerContainer != null) {
            // The shimmer runs until hideShimmer is called on the permission, splash or open-ad
            // paths.
            shimmerContainer.startShimmer();
        }
        // Debug builds are detected from the manifest's debuggable flag, and only they turn on
        // Facebook debug logging and register test devices with both ad networks.
        boolean isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            AdSettings.addTestDevice("f40e9618-d224-4ea7-94e1-41920ca1f1da");
            List<String> testDeviceIds = Arrays.asList("69077438B8B61296E915A7DDC0BEA7BD", "3357DB1B0EC413F6FD467291EF943250",
                    "86AD4C07C8BFA972805B631C432F82F1",
                    "329C6EBD7DBA047569045A5B24E21AC8"
            );
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

            MobileAds.setRequestConfiguration(configuration);
        }

        // The open ad starts loading here only when the Application is an OpenApplication;
        // proceedToMain later checks the same type before waiting for it.
        if (getApplication() instanceof OpenApplication) {
            OpenApplication application = (OpenApplication) getApplication();
            application.loadAd(activity);
        }

        HouseAdsLoader.loadHouseAds(activity, true, new HouseAdCallback() {
            @Override
            public void onSuccess() {
                onHouseAdReady();
            }

            @Override
            public void onFailure() {
                onHouseAdReady();
            }
        });
    }


    /**
     * Once the guard passes, the stored latest version code is compared with the installed one; an
     * update dialog or one of three show-mode paths follows.
     */
    public final void proceedToMain() {
        if (proceedStarted) {
            return;
        }
        proceedStarted = true;

        // These defaults stay if the package lookup fails, and a versionCode of 0 then skips the
        // update check.
        String versionName = "6.6.6";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The stored value defaults to the installed code, so with nothing stored no update is
        // found.
        int latestVersion = AppPreferences.getPreferences().getInt(AdRemoteKeys.versionCode, versionCode);
        // With installed code 12, a stored 15 leads to the update dialog; a stored 12 or lower
        // goes on to the show-mode check.
        if (versionCode == 0 || latestVersion <= versionCode) {

            int showMode = ConfigStore.getInstance().getInt(AdRemoteKeys.showSplash, AdConfig.defaultShowMode);
            if (showMode == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() && !openAdShowing) {
                final Application app = getApplication();

                if (!(app instanceof OpenApplication)) {
                    Log.e(logTag, "Failed to cast application to MyApplication.");
                    goToMain();
                    return;
                }

                Log.d(logTag, "openMain: 2");

                // Without storage permission the open-ad wait is skipped and the main screen opens
                // directly.
                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Log.d(logTag, "openMain: 3");

                    goToMain();
                    return;
                }

                // CountDownTimer calls onTick once at start and then every 2000 ms, so the ad
                // readiness is checked at about 0, 2 and 4 seconds within the 6000 ms limit.
                int REST_TIME = 6000;
                CountDownTimer countDownTimer = new CountDownTimer(REST_TIME, 2000L) {
                    @Override
                    public void onTick(long l) {
                        Log.d(logTag, "openMain: onTick");
                        int flagPriority = ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork);
                        // No network, or the NO_NET priority, ends the wait at once; onFinish is
                        // called by hand and cancel stops the timer from calling it again.
                        if (!HouseAdUtils.isNetworkAvailable(activity) || flagPriority == AdConfig.AdNetwork.NO_NET.ordinal()) {
                            Log.d(logTag, "openMain: onTick 1");
                            onFinish();
                            cancel();
                        } else {
                            Log.d(logTag, "onTick: 1" + l);
                            OpenApplication application = (OpenApplication) app;
                            // Once the open ad is ready the wait ends early in the same way;
                            // otherwise the timer's own onFinish runs when 6000 ms are up.
                            if (application.isAdReady()) {
                                Log.d(logTag, "openMain: onTick 2");
                                onFinish();
                                cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                        Log.d(logTag, "openMain onFinish");

                        if (!ScreenWellcome3.isAdShown(ScreenWellcome3.this)) {
                            hideShimmer();

                            if (shimmerContainer != null) {
                                shimmerContainer.setVisibility(View.INVISIBLE);
                            }
                            // Marked before the show call, so a later proceedToMain branch check
                            // treats the open ad as already in progress.
                            openAdShowing = true;

                            ((OpenApplication) app).showAdIfAvailable(activity, new OpenApplication.DismissCallback() {
                                @Override
                                public void onFinished() {
                                    Log.d(logTag, "openMain onFinish onShowAdComplete");

                                    // The dismissal callback records the show, puts the splash
                                    // back behind the transition and opens the main screen.
                                    ScreenWellcome3.setAdShown(ScreenWellcome3.this, true);
                                    showSplash();
                                    goToMain();
                                }
                            });


                        }
                    }
                };
                countDownTimer.start();


            } else if (showMode == AdConfig.AdShowMode.SHOW_OPEN_ADS.ordinal() || showMode == AdConfig.AdShowMode.NO_SHOW.ordinal() || openAdShowing) {
                showSplash();
                goToMain();
            } else {
                loadInterstitial(true);
            }
        } else {
            // A newer stored version takes the update dialog path instead of any ad flow.
            showUpdateDialog(activity, latestVersion, versionName);

        }
    }

    /**
     * proceedToMain calls it directly or from the open-ad dismissal callback, and the update
     * dialog's Exit button can call it; it does nothing here.
     */
    public void goToMain() {

    }

    /**
     * Builds "first part, terms title, second part, privacy title" and makes each title clickable.
     * Each span runs from the builder's end minus the title's length to the end, just after the
     * title is appended. With a trimmed first part "By using" plus a space (9 chars) and a title
     * "Terms" (5), the span covers 9 to 14. Null arguments return without changing anything.
     */
    public void setupPolicyText(Context context, TextView tvPolicy)
            throws Exception {

        if (context == null || tvPolicy == null) {
            return;
        }

        //add message policy
        String firstPart = context.getResources().getString(StringRes.consent_policy_first_part).trim();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(firstPart + " ");
        spannableString.append(context.getResources().getString(StringRes.consent_term_of_services_title).trim());
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View arg0) {
                                        openUrl("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
                                    }
                                }, spannableString.length() -
                        context.getResources().getString(StringRes.consent_term_of_services_title).length(),
                spannableString.length(), 0);

        String secondPart = context.getResources().getString(StringRes.consent_policy_second_part);
        spannableString.append(" " + secondPart + " ");
        spannableString.setSpan(new ForegroundColorSpan(getLinkColor()), spannableString.length(), spannableString.length(), 0);
        spannableString.append(context.getResources().getString(StringRes.consent_privacy_policy_title).trim());
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View arg0) {
                                        openUrl("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
                                    }
                                }, spannableString.length() -
                        context.getResources().getString(StringRes.consent_privacy_policy_title).length(),
                spannableString.length(), 0);

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // No blue color when clicked
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        // Set as SPANNABLE so the spans stay attached to the displayed text.
        tvPolicy.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Public, so a subclass can return another color; here it is black.
     */
    public int getLinkColor() {
        return Color.BLACK;
    }


    /**
     * Shows the splash behind a non-cancelable update dialog, so only its buttons close it. The
     * message is formatted with the stored latest version code and the installed version name, and
     * the store link uses a stored package name that defaults to this app's own.
     */
    @SuppressLint("StringFormatMatches")
    public final void showUpdateDialog(Activity activity, int latestVersion, String versionName) {
        showSplash();
        String packageName = AppPreferences.getPreferences().getString(AdRemoteKeys.packageName, activity.getPackageName());
        String message = String.format(
                activity.getString(StringRes.appupdater_update_available_description_dialog),
                String.valueOf(latestVersion),
                versionName);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        HouseAdUtils.openStore(activity, packageName);
                        activity.finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // With forceUpdate left at 0, Exit still opens the main screen; with any
                        // other value the user only leaves. The activity finishes either way.
                        if (AppPreferences.getPreferences().getInt(AdRemoteKeys.forceUpdate, 0) == 0) {
                            goToMain();
                        }
                        activity.finish();
                        break;
                }
            }
        };

        View layoutDialog = activity.getLayoutInflater().inflate(LayoutRes.dialog_update_app, null);
        TextView tvDetailsMsg = layoutDialog.findViewById(IdRes.update_text_notify);
        tvDetailsMsg.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layoutDialog);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(StringRes.appupdater_btn_update), listener);
        builder.setNegativeButton(activity.getString(StringRes.appupdater_btn_exit), listener);
        final AlertDialog dialog = builder.create();
        // Dialog buttons exist only after the dialog is shown, so the styling is applied in the
        // show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(DrawableIds.btn_native_ads);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.ITALIC);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // After consent is saved, back moves forward through proceedToMain, which runs only once,
        // instead of closing the screen.
        if (AppPreferences.getPreferences().getBoolean(AppPreferences.policyAgreedKey, false)) {
            proceedToMain();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A true remote openAppCrash value ends the process at once, with AdRemoteKeys.debugFlag as
     * its default; otherwise proceedToMain runs when proceed is true, as every call here passes.
     */
    public void exitOrProceed(boolean proceed) {
        if (ConfigStore.getInstance().getBoolean(AdRemoteKeys.openAppCrash, AdRemoteKeys.debugFlag)) {
            System.exit(0);
        }
        if (proceed) {
            proceedToMain();
        }
    }

}
