/*
 * Tests the sky replacement dialog with a photo whose top 60 rows are treated as sky. The test
 * copies the photo, clears the copy and redraws only rows 60 to 199, which gives the dialog a
 * skyline image that is transparent above row 60. It then lays out the sky list, picks the first
 * sky and saves. The result must show that sky's colour above the line, the original background
 * below it and the figure where it stood. A second dialog is then cancelled, which must raise one
 * cancel and add no result.
 */
package com.obravia.photoeditor.collage.skye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.PersonPhoto;
import com.obravia.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Sky: a chosen sky fills what lies above the skyline (the top 60 rows); below it the photo and the person stay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeSkyToolTest {
    /**
     * Both dialogs opened in the test report into these two fields, so the counts add up over the
     * whole test: results is 1 after the save, and still 1 after the cancel, when cancels becomes
     * 1.
     */
    private final List<Bitmap> results = new ArrayList<>();
    private int cancels;

    @Test
    public void chosenSkyFillsAboveTheSkylineAndCancelHandsNothingBack() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        Bitmap person = PersonPhoto.segment(photo).getForeground();
        Bitmap skyline = photo.copy(Bitmap.Config.ARGB_8888, true);
        skyline.eraseColor(Color.TRANSPARENT);
        // createBitmap(photo, 0, 60, 200, 140) takes rows 60 to 199, so the photo must be at least
        // 200x200, or the call throws. Drawing that strip at y=60 puts it back in place and leaves
        // rows 0 to 59 transparent.
        new android.graphics.Canvas(skyline).drawBitmap(Bitmap.createBitmap(photo, 0, 60, 200, 140), 0, 60, null);

        ChangeSkyeNewDialog dialog = open(activity, photo, skyline, person);
        RecyclerView skies = dialog.getView().findViewById(R.id.lv_image_sky);
        // A RecyclerView creates no child views until it is measured and laid out. Without an
        // exact 1000x100 pass, getChildAt(0) would be null.
        skies.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        skies.layout(0, 0, 1000, 100);
        skies.getChildAt(0).performClick();
        PersonPhoto.settle();
        dialog.getView().findViewById(R.id.img_save_image_change_sky).performClick();
        PersonPhoto.idle();

        assertEquals(1, results.size());
        Bitmap out = results.get(0);
        // The result may be larger or smaller than the 200-wide photo, so sample points are
        // scaled. For a 400-wide result, s=2 and the sky point (150,20) becomes (300,40).
        float s = out.getWidth() / 200f;
        int sky = out.getPixel((int) (150 * s), (int) (20 * s));
        // Exact equality: the first sky in the list must paint this colour, with no blending, at a
        // point well above row 60.
        assertEquals(Color.rgb(30, 90, 255), sky);
        assertEquals(PersonPhoto.BACKGROUND, out.getPixel((int) (150 * s), (int) (150 * s)));
        // (40,150) is expected to fall on the figure, which must stay in front of the new sky and
        // background.
        assertEquals(PersonPhoto.FIGURE, out.getPixel((int) (40 * s), (int) (150 * s)));

        ChangeSkyeNewDialog second = open(activity, photo, skyline, person);
        second.getView().findViewById(R.id.img_back).performClick();
        PersonPhoto.idle();
        assertEquals(1, cancels);
        assertEquals(1, results.size());
        // Either state counts: the dismissal may still be in progress or already finished when the
        // looper goes idle.
        assertTrue(second.isRemoving() || !second.isAdded());
    }

    /**
     * Each call builds a new dialog and wires it to the shared fields. It shows the dialog with
     * the tag ChangeSkyeDialog and settles pending work, because callers read getView() at once.
     */
    private ChangeSkyeNewDialog open(AppCompatActivity activity, Bitmap photo, Bitmap skyline, Bitmap person) throws Exception {
        ChangeSkyeNewDialog dialog = new ChangeSkyeNewDialog(activity, photo, activity, skyline, person);
        dialog.setSkyChangeListener(new ChangeSkyeNewDialog.SkyChangeListener() {
            @Override
            public void onSkyResult(Bitmap bitmapResult) {
                results.add(bitmapResult);
            }

            @Override
            public void onSkyCancelled() {
                cancels++;
            }
        });
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "ChangeSkyeDialog", 3);
        PersonPhoto.settle();
        return dialog;
    }
}
