/*
 * Starts the local ImageServer with a fixed username and password, then writes its host prefix,
 * port and those same credentials into the shared ConfigStore under the AI keys. Tools that read
 * that config then reach this server. waitFor pumps the main looper until a condition holds and
 * fails the test otherwise.
 */
package com.obravia.connect.base.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the AI-tool tests: the local image server the AI settings point at, and a wait that must succeed. */
public final class ImageServerSupport {

    private ImageServerSupport() {
    }

    /** Starts the server and points the AI domain, port and account settings at it. */
    public static ImageServer start() throws Exception {
        ImageServer server = new ImageServer("editor", "secret");
        ConfigStore config = ConfigStore.getInstance();
        config.putString(AdRemoteKeys.aiDomain, server.hostPrefix());
        config.putString(AdRemoteKeys.aiPort, server.port());
        config.putString(AdRemoteKeys.aiUsername, "editor");
        config.putString(AdRemoteKeys.aiPassword, "secret");
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 15 s, and fails if it never does. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of a 50 ms sleep give 15 s of real time, and each round also advances the
        // paused looper by 100 ms. The final assertion checks the condition again, so a timeout
        // fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
