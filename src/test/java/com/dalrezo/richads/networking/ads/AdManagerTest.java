/*
 * Exercises AdManager's static helpers on a plain AppCompatActivity with no ad available.
 * showAdAndClose must still call onAdClosed and leave no dialog showing. A failed AdMob show must
 * call the stored close callback and then clear it. showDialogFragmentRandom must show the given
 * dialog under its tag. Each test idles a second of main-looper time so that delayed posts run
 * before the checks.
 */
package com.dalrezo.richads.networking.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** An interstitial around an action: with no ad loaded the action still goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void showAdAndCloseCallsBackWithoutAnAd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean closed = new AtomicBoolean();
        AdManager.showAdAndClose(activity, new AdManager.AdCloseCallback() {
            @Override
            public void onAdClosed() {
                closed.set(true);
            }

            @Override
            public void onAdShowed() {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(closed.get());
        // Passes whether the dialog was never made or was made and then dismissed.
        assertFalse(AdManager.getDialog() != null && AdManager.getDialog().isShowing());
    }

    @Test
    public void anInterstitialThatFailsToShowLetsTheActionGoOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean closed = new AtomicBoolean();
        // Set directly, with no show call, so only the failure handler below can trigger it.
        AdManager.setCloseCallback(new AdManager.AdCloseCallback() {
            @Override
            public void onAdClosed() {
                closed.set(true);
            }

            @Override
            public void onAdShowed() {
            }
        });
        // What AdMob reports when a loaded interstitial can't be shown, e.g. with the app behind.
        new AdmobFullScreenCallback(new AdmobLoadCallback(activity, "unit")).onAdFailedToShowFullScreenContent(new AdError("app not in front"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(closed.get());
        // Cleared once it has fired, so a second failure report finds nothing to call.
        assertNull(AdManager.getCloseCallback());
    }

    @Test
    public void showDialogFragmentRandomShowsTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogFragment dialog = new DialogFragment();
        // Whatever the random ad step decides, the dialog itself must end up added under the tag
        // and showing.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "tool", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("tool"));
        assertTrue(dialog.getDialog().isShowing());
    }
}
