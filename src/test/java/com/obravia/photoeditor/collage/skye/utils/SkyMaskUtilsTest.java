/*
 * Checks two SkyMaskUtils helpers on a 20x20 mask that is transparent on the left and opaque red
 * on the right. featherEdges must ramp alpha up from the transparent edge over the given width and
 * leave the input bitmap as it was. hasOpaqueCoverage must compare the share of opaque samples
 * against a percentage and reject null.
 */
package com.obravia.photoeditor.collage.skye.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The sky mask's edge feathering and coverage check, on real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkyMaskUtilsTest {

    /** A 20x20 mask: transparent left half, opaque red right half. */
    private static Bitmap halfMask() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    @Test
    public void featherEdgesFadesAlphaInFromTheEdgeAndLeavesTheInput() {
        Bitmap mask = halfMask();
        // A width of 5 makes each column step worth 255/5 = 51 of alpha, counted from the first
        // opaque column at x=10: x=11 gives 51, x=12 gives 102, x=14 gives 204, and x=15 is full
        // at 255.
        Bitmap feathered = new SkyMaskUtils().featherEdges(mask, 5);

        assertEquals(0, Color.alpha(feathered.getPixel(10, 10)));
        assertEquals(51, Color.alpha(feathered.getPixel(11, 10)));
        assertEquals(102, Color.alpha(feathered.getPixel(12, 10)));
        assertEquals(204, Color.alpha(feathered.getPixel(14, 10)));
        assertEquals(255, Color.alpha(feathered.getPixel(15, 10)));
        // Pixels that were transparent stay transparent; feathering only lowers alpha and never
        // spreads colour into empty space.
        assertEquals(0, Color.alpha(feathered.getPixel(3, 10)));
        // The source mask still reads opaque red at x=10, so featherEdges must return a new bitmap
        // and not change its argument.
        assertEquals(Color.RED, mask.getPixel(10, 10));
    }

    @Test
    public void coverageCountsSampledOpaquePixelsAgainstHalfThePixels() {
        Bitmap mask = halfMask();
        // 50 sampled opaque pixels of a 200 total: 25 %
        assertTrue(SkyMaskUtils.hasOpaqueCoverage(mask, 25));
        // A result of true at 25 and false at 26, when the share is exactly 25 %, shows the
        // threshold is inclusive.
        assertFalse(SkyMaskUtils.hasOpaqueCoverage(mask, 26));
        // A null mask returns false instead of throwing.
        assertFalse(SkyMaskUtils.hasOpaqueCoverage(null, 1));
    }
}
