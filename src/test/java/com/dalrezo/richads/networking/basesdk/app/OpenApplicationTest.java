/*
 * Follows the app-open ad manager through one trip to the background and back while no ad can
 * fill. The first start makes three load attempts and the return adds exactly one. Afterwards no
 * ad is held, none is showing, and OpenApplication records the resumed activity.
 */
package com.dalrezo.richads.networking.basesdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Back in the foreground the app asks for an app-open ad, gets none and carries on. */
@RunWith(RobolectricTestRunner.class)
public class OpenApplicationTest {

    @Test
    public void foregroundAsksForAppOpenAdAndCarriesOn() {
        // the manifest's provider that starts ProcessLifecycleOwner (Robolectric installs none itself)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        OpenApplication.AppOpenAdManager manager = OpenApplication.appOpenAdManager;
        // the first start: the ad and both fall-back ids were asked for; none filled
        assertEquals(3, manager.loadAttempts);

        controller.pause().stop();
        // ProcessLifecycleOwner delays its stop event by 700 ms, so a full second is needed for
        // the return to count as a new foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // 3 + 1: the return to the foreground makes exactly one more attempt.
        assertEquals(4, manager.loadAttempts);
        assertNull(manager.appOpenAd);
        assertFalse(OpenApplication.isAdShowing());
        assertEquals(controller.get(), OpenApplication.getActivity());
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }
}
