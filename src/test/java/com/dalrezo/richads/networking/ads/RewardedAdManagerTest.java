/*
 * Initializes RewardedAdManager on an activity and then asks it to show a rewarded video while
 * none is loaded. The expected result is the dont_have_reward toast and no call to the reward
 * callback.
 */
package com.dalrezo.richads.networking.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.StringRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** A rewarded video asked for with nothing loaded: the "no reward" message, no reward, no crash. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {

    @Test
    public void showWithNothingLoadedSaysNoReward() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardedAdManager manager = RewardedAdManager.getInstance();
        // The empty completion callback means the test waits for no load; idle only runs what
        // initialize posted.
        manager.initialize(activity, () -> { });
        shadowOf(Looper.getMainLooper()).idle();

        AtomicBoolean rewarded = new AtomicBoolean();
        manager.showRewardedVideo(activity, item -> rewarded.set(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(StringRes.dont_have_reward), ShadowToast.getTextOfLatestToast());
        assertFalse(rewarded.get());
    }
}
