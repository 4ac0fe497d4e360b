/*
 * Tests SmootherDialog opened through AdManager.showDialogFragmentRandom, in Robolectric. The
 * first test moves the bar on a checkerboard photo, triggers smoothing, and waits until
 * resultBitmap no longer refers to the photo. It then clicks save and requires that the bitmap
 * handed to onApply has under half the photo's roughness. The second test recreates the activity
 * and expects no fragment left under SmootherDialog.TAG. roughness measures the red-channel
 * difference between horizontal neighbours.
 */
package com.xinlan.imageeditlibrary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The smoother as the editor opens it: the bar is moved, save hands back a smoother bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmootherDialogTest {

    @Test
    public void movingTheBarAndSavingGivesASmootherBitmap() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 40; x++)
                photo.setPixel(x, y, (x + y) % 2 == 0 ? Color.rgb(200, 150, 120) : Color.rgb(90, 60, 50));
        Bitmap[] result = new Bitmap[1];
        SmootherDialog dialog = new SmootherDialog(photo, SmootherDialog.SmoothMode.SMOOTH);
        dialog.setListener(new SmootherDialog.SmootherListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onApply(Bitmap resultImg) {
                result[0] = resultImg;
            }
        });
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, SmootherDialog.TAG, 3);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.smoothBar.setProgress(80);
        // setProgress from code does not call onStopTrackingTouch, so it is called directly to
        // start smoothing at 80.
        dialog.onStopTrackingTouch(dialog.smoothBar);
        // resultBitmap starts as the photo itself. The loop waits, up to 200 rounds of 10 ms, for
        // it to be replaced.
        for (int i = 0; i < 200 && dialog.resultBitmap == photo; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(result[0]);
        // With the photo at 110, the saved bitmap must score below 55.
        assertTrue(roughness(result[0]) < roughness(photo) / 2);
    }

    @Test
    public void aRotationClosesTheDialogThatLostItsPhoto() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SmootherDialog dialog = new SmootherDialog(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), SmootherDialog.SmoothMode.SMOOTH);
        AdManager.showDialogFragmentRandom(controller.get(), controller.get().getSupportFragmentManager(), dialog, SmootherDialog.TAG, 3);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(SmootherDialog.TAG));
    }

    /** Mean absolute difference of the red channel between horizontal neighbours. */
    private static double roughness(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 1; x < b.getWidth(); x++)
                sum += Math.abs(Color.red(b.getPixel(x, y)) - Color.red(b.getPixel(x - 1, y)));
        // Divides by the number of neighbour pairs, for example 30 × 39 = 1170 for the 40 by 30
        // photo. A bitmap one pixel wide gives 0 / 0.0, which is NaN.
        return sum / (double) (b.getHeight() * (b.getWidth() - 1));
    }
}
