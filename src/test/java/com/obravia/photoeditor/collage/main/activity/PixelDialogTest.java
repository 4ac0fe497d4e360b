/*
 * Opens the pixel tool once for each style tab 1..15 on a gradient photo, saves, and checks that
 * each result is made of flat blocks. A result must differ from the photo, use fewer than 200
 * colours, and have over 70% equal horizontal neighbours. Saved bitmaps pile up in one list, so
 * after style s it holds s entries. The last check confirms the photo has 9216 distinct colours,
 * so the low counts come from the tool.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.obravia.photoeditor.collage.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The PIXEL tool as the editor opens it: PixelDialog.show, a style tab, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelDialogTest {

    @Test
    public void eachStyleSavedGivesBlocksOfOneColour() {
        // Runs AsyncTask work inline, so rendering finishes within the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                // Red and green rise by 2 per step and blue falls with x + y, so every pixel
                // differs: (0,0) is rgb(0,0,255) and (1,0) is rgb(2,0,254). The highest red is 190
                // and the lowest blue 65, so nothing clips.
                photo.setPixel(x, y, Color.rgb(x * 2, y * 2, 255 - x - y));
            }
        }
        List<Bitmap> results = new ArrayList<>();
        for (int style = 1; style <= 15; style++) {
            PixelDialog dialog = PixelDialog.show(activity, photo, activity, results::add);
            idle();
            TabLayout tabs = dialog.requireView().findViewById(IdRes.tabLayout);
            // Tabs 0..15; the loop selects 1..15 and never tab 0.
            assertEquals(16, tabs.getTabCount());
            tabs.getTabAt(style).select();
            idle();
            dialog.requireView().findViewById(IdRes.img_save_group).performClick();
            idle();

            assertEquals(style, results.size());
            Bitmap result = results.get(style - 1);
            assertEquals(96, result.getWidth());
            assertFalse("style " + style + " changed the photo", result.sameAs(photo));
            // Each cell of each layer is one flat shape in the photo's colour at the cell's
            // centre: few colours, in runs.
            assertTrue("style " + style + " has few colours", colours(result) < 200);
            assertTrue("style " + style + " is made of blocks", equalNeighbours(result) > 0.7);
            // Null means the fragment was removed under that tag, not just hidden.
            assertNull("saving closes the dialog", activity.getSupportFragmentManager().findFragmentByTag("PixelDialog"));
        }
        assertEquals(96 * 96, colours(photo));
    }

    /** The share of horizontally neighbouring pixels that have the same colour. */
    private static double equalNeighbours(Bitmap bitmap) {
        // Each 96-pixel row gives 95 pairs, 9120 in all. pairs is counted in the loop header, so
        // it always equals the number of comparisons.
        int same = 0, pairs = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 1; x < bitmap.getWidth(); x++, pairs++) {
                if (bitmap.getPixel(x, y) == bitmap.getPixel(x - 1, y)) {
                    same++;
                }
            }
        }
        // A bitmap one pixel wide gives 0 pairs and a NaN result.
        return same / (double) pairs;
    }

    private static int colours(Bitmap bitmap) {
        // Counts distinct ARGB ints, so pixels that differ only in alpha count separately.
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        return colours.size();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
