/*
 * Runs the splash and blur modes of SplashDialog on a photo of alternating red and green columns,
 * with a one-mask pack served by the asset rule. The save helper opens the dialog, waits until the
 * served mask has been placed as a sticker, lets the delayed tutorial pass, then clicks save and
 * returns the one bitmap that was delivered. Pixels under the mask must keep the photo's colour,
 * while pixels outside must change: they turn grey in splash mode and mix red with green in blur
 * mode. A separate test closes the dialog before its tutorial is due and checks that it is
 * removed.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import static com.obravia.ServedAssets.waitFor;
import static com.obravia.ServedAssets.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.ServedAssets;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SPLASH and BLUR tools as the editor opens them: the first mask is placed, then saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashDialogTest {
    /**
     * Serves files from a local folder in place of the remote asset host for the length of each
     * test.
     */
    @Rule
    public final ServedAssets assets = new ServedAssets();

    @Test
    public void savedPhotoKeepsItselfUnderTheMaskOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server holds the first mask (opaque) and its contents (clear).
        File folder = new File(app.getCacheDir(), "server/photoup/thumb/Splash");
        folder.mkdirs();
        // An opaque white mask; the shape and splash images beside it are fully transparent, so
        // only the mask affects the saved result.
        writePng(new File(folder, "mask_1.png"), Color.WHITE);
        writePng(new File(folder, "shape_1.png"), Color.TRANSPARENT);
        writePng(new File(folder, "splash_1.png"), Color.TRANSPARENT);
        assets.serve(new File(app.getCacheDir(), "server"));
        // Columns of red and green, one pixel wide.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, x % 2 == 0 ? Color.RED : Color.GREEN);
            }
        }

        // Splash mode: no separate content, a splash bitmap made from the photo as the mask, and
        // shape mode on.
        Bitmap splash = save(photo, null, ColorFilters.createSplashBitmap(photo), true);
        // (100, 50) is the photo's centre, where the placed mask sits, so the pixel there keeps
        // the photo's own colour.
        assertEquals(photo.getPixel(100, 50), splash.getPixel(100, 50));
        int grey = splash.getPixel(2, 2);
        // (2, 2) lies outside the mask; equal red, green and blue show it came out grey.
        assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        // Blur mode: the content is the photo blurred at radius 3, there is no mask bitmap, and
        // shape mode is off.
        Bitmap blur = save(photo, ColorFilters.blur(photo, 3.0F), null, false);
        assertEquals(photo.getPixel(100, 50), blur.getPixel(100, 50));
        int blurred = blur.getPixel(2, 2);
        assertNotEquals(photo.getPixel(2, 2), blurred);
        // Blurring mixes red and green columns, so at (2, 2) both channels must be above 60; an
        // unblurred pixel would have one of them at 0.
        assertTrue(Integer.toHexString(blurred), Color.red(blurred) > 60 && Color.green(blurred) > 60);
    }

    @Test
    public void closedWithinASecondBeforeItsTutorialComesUp() throws Exception {
        // Serves the cache directory itself, so no splash pack is placed before the dialog is
        // closed.
        assets.serve(RuntimeEnvironment.getApplication().getCacheDir());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        SplashDialog dialog = SplashDialog.show(activity, photo, null, ColorFilters.createSplashBitmap(photo), bitmap -> { }, true);
        // 300 ms is less than the 1 s after which the tutorial comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dialog.requireView().findViewById(IdRes.imgClose).performClick();
        // Runs the tasks the tutorial had scheduled; the dialog must still be gone afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isAdded());
    }

    /**
     * Each call builds its own activity, so the two saves in the first test do not share a
     * fragment manager.
     */
    private static Bitmap save(Bitmap photo, Bitmap content, Bitmap mask, boolean shape) throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Bitmap> saved = new ArrayList<>();
        SplashDialog dialog = SplashDialog.show(activity, photo, content, mask, saved::add, shape);
        // The mask arrives from the served assets off the main thread, so this polls until
        // splashView exists and holds a sticker.
        waitFor(() -> dialog.splashView != null && !dialog.splashView.getStickers().isEmpty());
        // The pinch tutorial comes up 1 s after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.requireView().findViewById(IdRes.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one bitmap must reach the callback for a single save click.
        assertEquals(1, saved.size());
        return saved.get(0);
    }
}
