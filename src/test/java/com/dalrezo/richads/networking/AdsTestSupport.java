package com.dalrezo.richads.networking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrezo.richads.server.LocalAdServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Shared by the ad-layer tests: the local ad server and a bounded wait on the main looper. */
public final class AdsTestSupport {

    /** Starts the local stand-in server on the files in src/test/resources/houseads. */
    public static LocalAdServer startServer() throws Exception {
        File dir = new File(AdsTestSupport.class.getResource("/houseads/houseads.json").toURI()).getParentFile();
        return LocalAdServer.start(dir);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
