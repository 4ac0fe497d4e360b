/*
 * Offers a choice between buying premium and watching a rewarded ad in a panel at the bottom of
 * the screen, and reports the ad choice to a RewardListener. When show() finds a rewarded ad
 * already loaded, it starts a five-second countdown. Each tick rewrites the reward button text,
 * and the end closes the dialog and reports true. A tap on the watch-ads area closes the dialog
 * and reports whether an ad is loaded at that moment, and the premium button opens one of three
 * premium screens. The listener must be set before the view is created, and dismiss() and
 * onDestroy() both stop the countdown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalrezo.richads.AnimRes;
import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.LayoutRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.PremiumConfig;

public class MakeDialogCheckRemoveAds extends BaseDialogToolBar {

    /**
     * View references filled in onCreateView. They stay null until the view exists, which is why
     * the timer ticks test rewardButton for null before writing to it.
     */
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView premiumButton;
    public TextView rewardButton;
    public LinearLayout watchAdsLayout;
    /**
     * Stored by setListener or setRewardListener. When it is null, onCreateView closes the dialog
     * instead of building the view.
     */
    public RewardListener listener;

    /**
     * Set only by the one-argument constructor. The premium intent reads its package name, and the
     * reward text reads its resources.
     */
    public Activity activity;

    public MakeDialogCheckRemoveAds() {
    }

    public MakeDialogCheckRemoveAds(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created only when show() finds a loaded ad, so it stays null otherwise and stopCountdown
     * skips it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Seconds passed to the reward text format. The starting 4 is what onCreateView shows if no
     * tick has run yet, and each onTick overwrites it.
     */
    public long remainingSeconds = 4;
    /**
     * True from show() until the countdown ends or is stopped. stopCountdown checks it so that
     * cancel runs at most once.
     */
    public boolean timerRunning = false;

    /**
     * Cancels a running countdown first, so its onFinish cannot fire clickShowReward after the
     * dialog was closed another way. The dialog is removed only while the fragment is added, so
     * repeated calls from a button and the timer do nothing extra; the countdown can end while the
     * app is in the background, after its state was saved.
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
     * The flag is cleared before cancelling. The method does nothing when no timer was made or the
     * timer already finished, so the dismiss() inside onFinish cancels nothing.
     */
    public void stopCountdown() {
        if (countDownTimer != null && timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();
        }
    }

    public interface RewardListener {
        void clickShowReward(boolean isRewarded);
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener: both methods write the one listener field.
     */
    public void setRewardListener(RewardListener listener) {
        setListener(listener);
    }

    /**
     * The reward listener under the name the editor implements.
     */
    public interface RemoveAdsListener extends RewardListener {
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
        // Every view used by the click handlers and the timer is looked up here by id from the
        // inflated layout.
        View view = inflater.inflate(LayoutRes.my_dialog_rewards, container, false);
        titleView = view.findViewById(IdRes.dialog_confirm_title);
        contentView = view.findViewById(IdRes.dialog_confirm_content);
        premiumButton = view.findViewById(IdRes.btn_ok);
        rewardButton = view.findViewById(IdRes.btnGetRewards);
        watchAdsLayout = view.findViewById(IdRes.layoutWatchAds);
        cancelButton = view.findViewById(IdRes.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("DialogRemoveAds_TAG", "onClick: go premium");
                    // Picks the target screen inside this app's package: the override class when
                    // useOverridePremium is set; otherwise the secondary class when
                    // useSecondaryPremium is set; otherwise the default class.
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
                } catch (Exception e) {
                    // Any failure while building or starting the intent, such as a class missing
                    // from the package, is logged, and the dialog still closes.
                    Log.d("DialogRemoveAds_TAG", "onClick: e = " + e.getMessage());
                    dismiss();
                }
            }
        });
        // These texts are only defaults; the block below replaces rewardButton's text again in
        // both branches.
        titleView.setText(StringRes.dialog_check_premium_title_global);
        contentView.setText(StringRes.content_check_remove_ads);
        premiumButton.setText(StringRes.remove_ad_);
        rewardButton.setText(StringRes.dalrezo_photo_save);

        watchAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first stops the countdown, so its onFinish cannot report a second time
                // after this tap. The value reported is whether an ad is loaded at tap time, not
                // when show() ran.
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

        // Both branches replace the text set just above. While an ad is loaded, the button shows
        // the countdown. The button has no listener of its own, so it is non-clickable in both
        // branches and taps fall through to watchAdsLayout.
        if (RewardedAdManager.getInstance().isRewardedInterstitialLoaded()) {
            // This uses the same format and argument as onTick, so the text does not jump when the
            // ticks take over.
            String rewardText = activity.getResources().getString(StringRes.wait_btn_text_rewards2, remainingSeconds);
            if (rewardButton != null) {
                rewardButton.setText(rewardText);
            }
            rewardButton.setClickable(false);
        } else {
            if (rewardButton != null) {
                rewardButton.setText(activity.getResources().getString(StringRes.dalrezo_photo_save));
            }
            rewardButton.setClickable(false);
        }


        // The slide-in animation plays on the root view each time the view is created; its
        // listener callbacks are empty.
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
        // Runs on each resume. It makes the dialog window full width and as tall as its content,
        // transparent behind the layout, and pinned to the bottom center.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM |  Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // When a rewarded ad is ready, count down and then show it automatically
        if (RewardedAdManager.getInstance().isRewardedInterstitialLoaded()) {
            // Set before start so that a dismiss() arriving before the first tick still cancels
            // the timer.
            timerRunning = true;
            // This runs 5000 ms in 1000 ms steps. onTick turns the milliseconds left into whole
            // seconds by integer division, so 3999 ms shows as 3.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerRunning = true;
                    remainingSeconds = millisUntilFinished / 1000;
                    String rewardText = activity.getResources().getString(StringRes.wait_btn_text_rewards2, remainingSeconds);
                    if (rewardButton != null) {
                        rewardButton.setText(rewardText);
                    }
                }

                @Override
                public void onFinish() {
                    timerRunning = false;
                    remainingSeconds = 0;
                    // timerRunning is already false here, so this dismiss() only removes the
                    // fragment. The listener is then told that an ad is ready.
                    dismiss();
                    if (listener != null) {
                        listener.clickShowReward(true);
                    }
                }
            };
            countDownTimer.start();
        }
        // The countdown is started before the fragment is shown, so it counts from the show()
        // call, not from when the view appears.
        super.show(manager, tag);
    }
}
