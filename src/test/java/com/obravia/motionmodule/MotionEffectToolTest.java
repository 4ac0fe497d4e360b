/*
 * Shows MotionEffectDialog on a photo and the figure PersonPhoto segments from it. Then it sets
 * the density slider and saves, collecting the saved bitmap through the dialog's callback. The
 * pixel checks rest on PersonPhoto's fixed layout: the figure covers (40, 150) and plain
 * background covers (40, 40). A copy is expected one step of 90 dp away along 30 degrees.
 */
package com.obravia.motionmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.PersonPhoto;
import com.obravia.drip.IdRes;
import com.obravia.motionmodule.activity.MotionEffectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Motion: the segmented figure trails faded copies along the angle, the figure itself drawn over them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionEffectToolTest {

    @Test
    public void twoCopiesTrailTheFigureAndSaveHandsThemBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        Bitmap person = PersonPhoto.segment(photo).getForeground();
        List<Bitmap> saved = new ArrayList<>();
        // The activity is passed twice, and the segmented foreground goes in beside the full
        // photo.
        MotionEffectDialog dialog = new MotionEffectDialog(activity, activity, photo, person);
        dialog.setListener(new MotionEffectDialog.EffectCallback() {
            @Override
            public void onSave(Bitmap bitmap) {
                saved.add(bitmap);
            }

            @Override
            public void onCancel2() {
            }
        });
        // PersonPhoto.idle afterwards lets the fragment create its view, which getView needs.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, MotionEffectDialog.TAG, 3);
        PersonPhoto.idle();

        ((SeekBar) dialog.getView().findViewById(IdRes.sliderDensity)).setProgress(2);
        // Save delivers its bitmap within the click; the list is read with no further idling.
        dialog.getView().findViewById(IdRes.img_save_motion).performClick();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        // The distance between the figure and its first copy, in pixels.
        int step = MotionUtils.dpToPx(90);
        // The figure stays on top, unfaded; the background far from it is untouched.
        assertEquals(PersonPhoto.FIGURE, out.getPixel(40, 150));
        assertEquals(PersonPhoto.BACKGROUND, out.getPixel(40, 40));
        // A faded copy one step along the slider's 30 degrees, up and to the right: mostly red,
        // not the plain background.
        double angle = Math.toRadians(30);
        // For a step of 90 px: x = 40 + (int)(90 × 0.866) = 117 and y = 150 − (int)(90 × 0.5) =
        // 105. Subtracting from y goes up the screen.
        int copy = out.getPixel(40 + (int) (step * Math.cos(angle)), 150 - (int) (step * Math.sin(angle)));
        assertNotEquals(PersonPhoto.BACKGROUND, copy);
        // A copy drawn over the background keeps a red channel more than 80 above green, but is
        // not the figure's exact colour.
        assertTrue(Color.red(copy) > Color.green(copy) + 80);
        assertNotEquals(PersonPhoto.FIGURE, copy);
    }
}
