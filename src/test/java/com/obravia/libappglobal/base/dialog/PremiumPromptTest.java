/*
 * Shows the remove-ads prompt and the save-quality prompt as fragments in a plain activity, clicks
 * their buttons, and records every listener call as a string in calls. With no rewarded ad loaded,
 * each watch-ads choice must report false. The assertions compare the exact order of entries in
 * calls, so each show and click is followed by idling the looper.
 */
package com.obravia.libappglobal.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.IdRes;
import com.obravia.libstoryviewer.activity.PremiumMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The premium-or-reward prompt and the save-quality prompt, with no rewarded ad loaded. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPromptTest {
    private AppCompatActivity activity;
    /**
     * Shared by both prompts' listeners. Each test gets a new list, since JUnit creates a new
     * instance per test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MakeDialogCheckRemoveAds showRemoveAds() {
        MakeDialogCheckRemoveAds dialog = new MakeDialogCheckRemoveAds(activity);
        // Records strings such as "reward false", so the test can compare calls with an exact
        // list.
        dialog.setRewardListener(isRewarded -> calls.add("reward " + isRewarded));
        dialog.show(activity.getSupportFragmentManager(), "remove_ads");
        idle();
        return dialog;
    }

    @Test
    public void removeAdsPromptOpensPaywallOrReward() {
        MakeDialogCheckRemoveAds dialog = showRemoveAds();
        dialog.getView().findViewById(IdRes.btn_ok).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns. The OK button must start
        // PremiumMemberActivity and remove the prompt.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumMemberActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(dialog.isAdded());

        // A fresh prompt is shown because the first one is no longer added.
        showRemoveAds().getView().findViewById(IdRes.layoutWatchAds).performClick();
        idle();
        assertEquals(List.of("reward false"), calls);
    }

    @Test
    public void qualityPromptReachesItsListener() {
        MakeDialogQualityAds.QualityListener listener = new MakeDialogQualityAds.QualityListener() {
            @Override
            public void clickSaveNormal() {
                calls.add("normal");
            }

            @Override
            public void clickShowReward(boolean isRewarded) {
                calls.add("reward " + isRewarded);
            }
        };
        // Each button gets a fresh dialog, and the buttons are tapped in this order, so calls must
        // end as "normal" then "reward false".
        for (int id : new int[]{IdRes.tvNormal, IdRes.tvWatchAds}) {
            MakeDialogQualityAds dialog = new MakeDialogQualityAds(activity);
            dialog.setListener(listener);
            dialog.show(activity.getSupportFragmentManager(), MakeDialogQualityAds.TAG);
            idle();
            dialog.getView().findViewById(id).performClick();
            idle();
        }
        assertEquals(List.of("normal", "reward false"), calls);
    }
}
