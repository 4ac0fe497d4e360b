/*
 * Tests the INSTA dialog, opened by open on a 60 by 60 blue photo with its blur, with AsyncTask
 * work run inline and each save appended to results. The first test picks the 4:3 ratio, a red
 * plain background and a 12 step border, saves, and checks the output's aspect ratio. It also
 * checks for red at the left and top edges and blue at the centre. The second picks the fourth
 * border colour, red, and checks that the saved image is red just inside the photo view's left and
 * right edges and blue at its centre. The photo view's layout bounds act as coordinates into the
 * saved bitmap.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The INSTA tool as the editor opens it (InstaDialog.newInstance with the photo and its blur). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaToolTest {
    /**
     * Each bitmap the dialog hands back on save, appended through results::add.
     */
    private final List<Bitmap> results = new ArrayList<>();

    @Test
    public void ratioBackgroundAndBorderGiveThePhotoOnThatBackground() {
        InstaDialog dialog = open();

        // Ratio 4:3 is the second fixed ratio.
        RecyclerView ratios = dialog.requireView().findViewById(IdRes.fixed_ratio_list);
        // Position 1 of the fixed ratios is 4:3.
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.aspect_ratio_preview).performClick();
        idle();
        // Background: the third plain colour of the list (red), after Blur, white, black and the 14 gradients.
        dialog.requireView().findViewById(IdRes.background).performClick();
        RecyclerView backgrounds = dialog.requireView().findViewById(IdRes.rv_background);
        // With Blur at 0, white 1, black 2 and the 14 gradients at 3 to 16, plain colours start at
        // 17, so 19 is the third; scrolling binds that holder.
        backgrounds.scrollToPosition(19);
        idle();
        backgrounds.findViewHolderForAdapterPosition(19).itemView.performClick();
        // Border: 12 dp around the photo.
        dialog.requireView().findViewById(IdRes.border).performClick();
        ((SeekBar) dialog.requireView().findViewById(IdRes.paddingInsta)).setProgress(12);
        idle();
        dialog.requireView().findViewById(IdRes.imgSave).performClick();
        idle();

        assertEquals(1, results.size());
        Bitmap result = results.get(0);
        // A 0.02 tolerance absorbs rounding of whole pixel sizes.
        assertEquals(4f / 3f, result.getWidth() / (float) result.getHeight(), 0.02f);
        // Three pixels in from the left edge and from the top edge lie in the background, not the
        // photo.
        assertEquals(Color.RED, result.getPixel(3, result.getHeight() / 2));
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, 3));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // The output must be wider than the 60 pixel source photo.
        assertTrue(result.getWidth() > 60);
    }

    @Test
    public void borderColourListBindsAndTheChosenColourRingsThePhoto() {
        InstaDialog dialog = open();

        dialog.requireView().findViewById(IdRes.border).performClick();
        idle();
        // Red, after "none", white and black; choosing it binds the list again, "none" unselected.
        RecyclerView colours = dialog.requireView().findViewById(IdRes.rv_colors);
        // Position 3 is red, after none, white and black.
        colours.findViewHolderForAdapterPosition(3).itemView.findViewById(IdRes.color).performClick();
        idle();
        View photoView = dialog.requireView().findViewById(IdRes.instagramPhoto);
        dialog.requireView().findViewById(IdRes.imgSave).performClick();
        idle();

        Bitmap result = results.get(0);
        // The vertical middle of the photo view, read in its parent's coordinates.
        int middle = photoView.getTop() + photoView.getHeight() / 2;
        // One pixel inside the left edge and two inside the right, so the probes fall in the
        // coloured ring and not in the background.
        assertEquals(Color.RED, result.getPixel(photoView.getLeft() + 1, middle));
        assertEquals(Color.RED, result.getPixel(photoView.getRight() - 2, middle));
        assertEquals(Color.BLUE, result.getPixel(photoView.getLeft() + photoView.getWidth() / 2, middle));
    }

    /** Opens INSTA on a 60x60 blue photo; saves go to results. */
    private InstaDialog open() {
        // Runs AsyncTask work inline on the calling thread, so the results are in place when idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The blurred copy, radius 5, is the second bitmap the dialog receives.
        InstaDialog dialog = InstaDialog.newInstance(activity, results::add, photo, ColorFilters.blur(photo, 5f));
        idle();
        return dialog;
    }

    private static void idle() {
        // Two seconds of looper time run posts delayed up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
