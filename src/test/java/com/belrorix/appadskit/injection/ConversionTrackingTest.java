/*
 * Calls d.a twice with one app id against a local TrackingServer and checks that the first call
 * reports two events and the second reports exactly one more. The server's URL reaches the code
 * through a system property that is set for the test and cleared after it. awaitEvents polls the
 * server while idling the main looper, so work posted to the main thread can run.
 */
package com.belrorix.appadskit.injection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belrorix.appadskit.external.EventType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import local.TrackingServer;

/** Job 16: the tracker's start, as MainApp.initSdks calls it with a tracking id set. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTrackingTest {

    @After
    public void clearEndpoint() {
        // Cleared after each test so a later test in the same JVM does not send to a server that
        // has already closed.
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY);
    }

    @Test
    public void firstStartSendsInstallAndOpenLaterStartsOpenOnly() throws Exception {
        try (TrackingServer server = new TrackingServer()) {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl());
            Context app = RuntimeEnvironment.getApplication();
            List<String> appIds = new ArrayList<>();
            appIds.add("3f1d2c4b-5a69-4e7f-8a1b-2c3d4e5f6a7b");

            com.belrorix.appadskit.injection.d.a(app, appIds);
            awaitEvents(server, 2);
            com.belrorix.appadskit.injection.d.a(app, appIds);
            awaitEvents(server, 3);

            int install = EventType.APP_INSTALL.getCode();
            int open = EventType.APP_OPEN.getCode();
            List<Integer> codes = server.eventCodes();
            // The first two events may arrive in either order, so they are compared as sets; what
            // follows must be a single open event, which shows the install event is not sent
            // again.
            assertEquals(new HashSet<>(Arrays.asList(install, open)), new HashSet<>(codes.subList(0, 2)));
            assertEquals(Arrays.asList(open), codes.subList(2, codes.size()));
        }
    }

    /** Waits up to 10 s for the requests to reach the server, letting the main thread run. */
    private static void awaitEvents(TrackingServer server, int count) throws InterruptedException {
        // 200 rounds of 50 ms give the 10-second cap. The loop stops early once count events have
        // arrived, and on timeout it returns quietly, leaving the assertions to fail.
        for (int i = 0; i < 200 && server.eventCodes().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the loop runs whatever the last request posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
