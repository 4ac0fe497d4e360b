/*
 * Asks how to save: a normal save, a high-quality save unlocked by a rewarded ad, or buying
 * premium. The choice is reported to a QualityListener. When show() finds a rewarded ad already
 * loaded, it starts a five-second countdown. While it runs, the reward text shows the seconds left
 * and ignores taps, and at its end the dialog closes and reports true. Without a loaded ad, the
 * reward text stays tappable and reports whether an ad has loaded by the time of the tap.
 * dismiss() and onDestroy() both stop the countdown.
 */
package com.obravia.libappglobal.base.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalrezo.richads.AnimRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.PremiumConfig;

public class MakeDialogQualityAds extends BaseDialogToolBar {
    /**
     * Log tag: the full class name.
     */
    public static final String TAG = MakeDialogQualityAds.class.getName();

    /**
     * Filled in onCreateView and null until then, which is why the timer ticks check rewardView
     * first.
     */
    public TextView normalView, rewardView;
    public Button premiumButton;
    public QualityListener listener;

    /**
     * Set only by the one-argument constructor. The premium intent reads its package name, and the
     * reward text reads its resources.
     */
    public Activity activity;

    public MakeDialogQualityAds() {
    }

    public MakeDialogQualityAds(Activity activity) {
        this.activity = activity;
    }

    public CountDownTimer countDownTimer;
    /**
     * Seconds shown in the reward text. It starts at 4 and is overwritten by each tick.
     */
    public long remainingSeconds = 4;
    public boolean timerRunning = false;

    /**
     * Stops a running countdown so that onFinish cannot report a reward after a manual close.
     * The dialog is removed only while the fragment is added, so extra calls do nothing; the
     * countdown can end while the app is in the background, after its state was saved.
     */
    @Override
    public void dismiss() {
        stopCountdown();
        if (isAdded())
            super.dismissAllowingStateLoss();
    }

    /**
     * Back, a touch outside and a rotation close the dialog without dismiss(), so the countdown is
     * stopped here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    /**
     * The flag is cleared before cancelling. The method does nothing when no timer exists or the
     * timer already ended, which covers the dismiss() inside onFinish.
     */
    public void stopCountdown() {
        if (countDownTimer != null && timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();
        }
    }

    /**
     * clickSaveNormal reports the plain save. clickShowReward reports the ad choice, with whether
     * an ad was loaded.
     */
    public interface QualityListener {
        void clickSaveNormal();

        void clickShowReward(boolean isRewarded);
    }

    public void setListener(QualityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog re-created after a rotation or restore has no listener to report to.
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(LayoutRes.dialog_quality_reward_ads, container, false);
        premiumButton = view.findViewById(IdRes.btnGoPremium);
        rewardView = view.findViewById(IdRes.tvWatchAds);
        normalView = view.findViewById(IdRes.tvNormal);

        normalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the dialog closes. onCreateView sets this handler
                // only after it has checked that the listener is non-null.
                listener.clickSaveNormal();
                dismiss();
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d(TAG, "onClick: go premium");
                    // Target screen: the override class if useOverridePremium is set; otherwise
                    // the secondary class if useSecondaryPremium is set; otherwise the default
                    // class.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (PremiumConfig.useOverridePremium) {
                        intent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.overridePremiumActivity));
                    } else {
                        if (!PremiumConfig.useSecondaryPremium) {
                            intent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.defaultPremiumActivity));
                        } else {
                            intent.setComponent(new ComponentName(activity.getPackageName(), AppUtils.secondaryPremiumActivity));
                        }
                    }
                    startActivity(intent);
                    dismiss();
                } catch (Exception ignored) {
                    // Any failure, such as a class missing from the package, is dropped without
                    // logging, and the dialog still closes.
                    dismiss();
                }
            }
        });


        // This is only a default; both branches below replace it.
        rewardView.setText(StringRes.dalrezo_photo_save_hd);
        rewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first stops the countdown, so onFinish cannot report again after this
                // tap. The value reported is whether an ad is loaded now.
                dismiss();
                if (listener != null) {
                    if (RewardedAdManager.getInstance().isRewardedInterstitialLoaded()) {
                        listener.clickShowReward(true);
                    } else {
                        listener.clickShowReward(false);
                    }
                }
            }
        });

        // setClickable has to follow setOnClickListener, because setting a listener makes the view
        // clickable. Taps are turned off while the countdown will show the ad, and left on when no
        // ad is loaded.
        if (RewardedAdManager.getInstance().isRewardedInterstitialLoaded()) {
            String rewardText = activity.getResources().getString(StringRes.wait_btn_high_rewards, remainingSeconds);
            if (rewardView != null) {
                rewardView.setText(rewardText);
            }
            rewardView.setClickable(false);
        } else {
            if (rewardView != null) {
                rewardView.setText(activity.getResources().getString(StringRes.dalrezo_photo_save_hd));
            }
            rewardView.setClickable(true);
        }


        // The slide-in animation plays on the root view at each view creation; its listener does
        // nothing.
        Animation an = AnimationUtils.loadAnimation(getActivity(), AnimRes.in_from_up);
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (view != null) {
            view.startAnimation(an);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume. It makes the window full width, as tall as its content,
        // transparent behind the layout, and bottom-centered.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // When a rewarded ad is ready, count down and then show it automatically
        if (RewardedAdManager.getInstance().isRewardedInterstitialLoaded()) {
            // Set before start so that a dismiss() before the first tick still cancels the timer.
            timerRunning = true;
            // Five seconds in one-second steps. Integer division turns the milliseconds left into
            // whole seconds, so 2500 ms shows as 2.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = millisUntilFinished / 1000;
                    String rewardText = activity.getResources().getString(StringRes.wait_btn_high_rewards, remainingSeconds);
                    if (rewardView != null) {
                        rewardView.setText(rewardText);
                    }
                    timerRunning = true;

                }

                @Override
                public void onFinish() {
                    timerRunning = false;
                    remainingSeconds = 0;
                    // The flag is already false, so this dismiss() cancels nothing. Then true is
                    // reported, because the ad was loaded when show() ran.
                    dismiss();
                    if (listener != null) {
                        listener.clickShowReward(true);
                    }
                }
            };
            countDownTimer.start();
        }
        // The countdown is already running when the fragment is shown, so it counts from this
        // call, not from when the view appears.
        super.show(manager, tag);
    }
}
