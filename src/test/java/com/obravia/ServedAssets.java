/*
 * A JUnit rule plus helpers for tests whose tools download assets. serve() starts an AssetServer
 * on a folder and writes its URL into the app's config under AssetStore.KEY_HOST. after() stops
 * that server once the test ends. writePng makes files to put in the served folder, and waitFor
 * pumps the main looper while the download runs.
 */
package com.obravia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.obravia.photoeditor.base.data.AssetServer;
import com.obravia.photoeditor.base.data.AssetStore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests whose tools download from the asset server: a rule that serves a folder on the local
 * AssetServer, points the app's asset host (AssetStore.KEY_HOST) at it and stops it after the test; PNGs to
 * serve; a wait for the download.
 */
public final class ServedAssets extends ExternalResource {
    private AssetServer server;

    public void serve(File root) throws Exception {
        server = new AssetServer(root);
        ConfigStore.init(RuntimeEnvironment.getApplication()).putString(AssetStore.KEY_HOST, server.url());
    }

    @Override
    protected void after() {
        // The field is null when a test never called serve, so there is nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** A 40x40 PNG of one colour. */
    public static void writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect on lossless PNG encoding. The assertion fails the test if
            // compress returns false.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** Lets background work finish and its main-thread callbacks run, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of a 25 ms real sleep make up the 10 s, and each round also advances the
        // paused looper by 50 ms. The loop returns without failing when time runs out, so callers
        // must check the outcome themselves.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
