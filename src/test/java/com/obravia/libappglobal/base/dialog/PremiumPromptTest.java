/*
 * Tests two prompt dialogs: MakeDialogCheckRemoveAds, which offers the premium screen or a reward,
 * and MakeDialogQualityAds, which offers a normal save or a reward. The listeners set here record
 * each choice as a string in the calls list, so tests compare that list with the expected
 * sequence. setUp builds a fresh activity, and the countdown test calls it again for each prompt
 * kind. tap sends real touch events through the parent, and idle runs the main looper so clicks
 * and dismissals take effect. One test installs a stub rewarded ad to reach the countdown path and
 * removes it in finally.
 */
package com.obravia.libappglobal.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.obravia.libstoryviewer.activity.PremiumMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** The premium-or-reward prompt and the save-quality prompt, with no rewarded ad loaded. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPromptTest {
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * Filled in call order by both listeners; JUnit 4 makes a new instance per test, so each test
     * starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Uses the same string format as the remove-ads listener, so both prompts can be checked
     * against one expected list.
     */
    private final MakeDialogQualityAds.QualityListener qualityListener = new MakeDialogQualityAds.QualityListener() {
        @Override
        public void clickSaveNormal() {
            calls.add("normal");
        }

        @Override
        public void clickShowReward(boolean isRewarded) {
            calls.add("reward " + isRewarded);
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // idle runs only tasks due now; the countdown test uses idleFor to move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MakeDialogCheckRemoveAds showRemoveAds() {
        MakeDialogCheckRemoveAds dialog = new MakeDialogCheckRemoveAds(activity);
        dialog.setRewardListener(isRewarded -> calls.add("reward " + isRewarded));
        dialog.show(activity.getSupportFragmentManager(), "remove_ads");
        idle();
        return dialog;
    }

    /** The remove-ads prompt, or the save-quality prompt under the same tag. */
    private DialogFragment showPrompt(boolean quality) {
        if (!quality) {
            return showRemoveAds();
        }
        MakeDialogQualityAds dialog = new MakeDialogQualityAds(activity);
        dialog.setListener(qualityListener);
        // The same tag as the remove-ads prompt, so the rotation check's findFragmentByTag works
        // for either prompt.
        dialog.show(activity.getSupportFragmentManager(), "remove_ads");
        idle();
        return dialog;
    }

    /** A finger's tap on the middle of the view, which its parent hands on as the screen does. */
    private static void tap(View view) {
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched to the parent rather than the view, so the parent's hit test decides which
        // child gets the touch; a child drawn over the button's centre would take it.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void removeAdsPromptOpensPaywallOrReward() {
        MakeDialogCheckRemoveAds dialog = showRemoveAds();
        // btn_ok should start the premium screen and close the prompt.
        dialog.getView().findViewById(IdRes.btn_ok).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumMemberActivity.class.getName(), started.getComponent().getClassName());
        // The prompt dismissed itself after starting the premium screen.
        assertFalse(dialog.isAdded());

        // With no ad loaded, a tap on the button's own text reaches the prompt's handler.
        tap(showRemoveAds().getView().findViewById(IdRes.btnGetRewards));
        // Only the reward call is recorded; the premium-screen branch adds nothing to calls.
        assertEquals(List.of("reward false"), calls);
    }

    /**
     * A stub ad whose overrides do nothing makes an ad count as loaded, so both prompts count
     * down; its show never calls the listener.
     */
    @Test
    public void countdownToALoadedAdEndsInTheRewardOnlyWhileThePromptStays() {
        // Both prompts count down to a loaded ad the same way.
        RewardedAdManager.getInstance().setRewardedInterstitialAd(new RewardedInterstitialAd() {
            @Override
            public void setOnPaidEventListener(OnPaidEventListener listener) {
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
            }
        });
        try {
            for (boolean quality : new boolean[]{false, true}) {
                // setUp is called by hand so each prompt kind starts on a fresh activity and
                // controller.
                setUp();
                calls.clear();
                // Closed with back during the countdown: no reward follows.
                showPrompt(quality).requireDialog().onBackPressed();
                // The main looper's clock moves 6 s so delayed countdown steps fire; calls stays
                // empty because the prompt was closed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                assertEquals(List.of(), calls);

                // A rotation during the countdown: the re-created prompt has no listener and closes.
                showPrompt(quality);
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                // recreate swaps in a new activity instance; the field is refreshed so the lookup
                // and later showPrompt calls use it.
                activity = controller.get();
                assertNull(activity.getSupportFragmentManager().findFragmentByTag("remove_ads"));
                assertEquals(List.of(), calls);

                // Sent to the background during the countdown: it still ends in the reward.
                showPrompt(quality);
                // pause and stop put the activity in the background; the countdown must still end
                // in the reward call.
                controller.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                assertEquals(List.of("reward true"), calls);
            }
        } finally {
            // Cleared in finally so the stub ad does not reach other tests through the manager's
            // shared instance.
            RewardedAdManager.getInstance().setRewardedInterstitialAd(null);
        }
    }

    @Test
    public void qualityPromptReachesItsListener() {
        // Clicks the normal option and then the watch-ads option, each on a new dialog, so the
        // list gets one entry per option in that order.
        for (int id : new int[]{IdRes.tvNormal, IdRes.tvWatchAds}) {
            MakeDialogQualityAds dialog = new MakeDialogQualityAds(activity);
            dialog.setListener(qualityListener);
            dialog.show(activity.getSupportFragmentManager(), MakeDialogQualityAds.TAG);
            idle();
            dialog.getView().findViewById(id).performClick();
            idle();
        }
        // "reward false" because no ad is loaded in this test.
        assertEquals(List.of("normal", "reward false"), calls);
    }
}
