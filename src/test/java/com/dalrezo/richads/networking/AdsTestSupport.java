/*
 * Helpers for the ad tests: startServer serves the houseads folder found on the test classpath,
 * and waitFor alternates real sleeps with main-looper idling.
 */
package com.dalrezo.richads.networking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrezo.richads.server.LocalAdServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the ad-layer tests: the local ad server and a bounded wait on the main looper. */
public final class AdsTestSupport {

    /** Starts the local stand-in server on the files in src/test/resources/houseads. */
    public static LocalAdServer startServer() throws Exception {
        // Finds the folder through a known file inside it; if that resource is missing from the
        // classpath, getResource returns null and this line throws.
        File dir = new File(AdsTestSupport.class.getResource("/houseads/houseads.json").toURI()).getParentFile();
        return LocalAdServer.start(dir);
    }

    /**
     * Runs the main looper until the condition holds: at most 100 steps of 20 ms of real time
     * (for the server's answers) and 100 ms of the looper's clock (for delayed retries).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns without failing when the steps run out, leaving the callers' assertions to
        // report the timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
