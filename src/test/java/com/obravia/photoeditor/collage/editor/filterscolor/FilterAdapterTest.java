/*
 * Drives the editor's FILTER and OVERLAY panels through real taps on a small synthetic photo and
 * reads back the bitmap the editor holds after each Save. It checks that the Mono entry leaves
 * every sampled pixel grey while keeping a difference between a red and a coloured column. It then
 * checks that the Night overlay, laid over the filtered photo, darkens a red pixel below 70
 * percent of its red.
 */
package com.obravia.photoeditor.collage.editor.filterscolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.PersonPhoto;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor's FILTER and OVERLAY panels: thumbnails of the photo in a FilterAdapter; a tap hands
 * the entry's config to the editor, which renders it on its photo, and the panel's Save puts the
 * result into the history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAdapterTest {

    @Test
    public void choosingAFilterOrOverlayFiltersTheEditorsPhoto() throws Exception {
        // The first 10 columns are pure red and the rest a gradient in x and y, so a filter has
        // both a flat area and varied colours to act on.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setPixel(x, y, x < 10 ? Color.RED : Color.rgb(200 - x * 3, 60 + y * 4, 90 + x * 2));
            }
        }
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // PNG at quality 100 is lossless, so the editor loads these exact pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditImageActivity editor = EditImageActivityTest.openFromHome(picked);  // the home's filter button
        PersonPhoto.settle();

        Bitmap filtered = choose(editor, editor.filterList.getChildAt(3), R.id.imgSaveFilter);
        // Samples row 10 at x = 0, 7, 14, 21, 28, 35; grey means all three channels are equal.
        for (int x = 0; x < 40; x += 7) {                       // "Mono" at full strength: grey
            int c = filtered.getPixel(x, 10);
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        // Before filtering, column 0 is (255, 0, 0) and column 39 is (83, 60, 168); different reds
        // afterwards show the filter kept the photo's detail instead of filling it flat.
        assertTrue(Color.red(filtered.getPixel(0, 0)) != Color.red(filtered.getPixel(39, 0)));

        // Switches to the overlay panel through the adapter's listener instead of tapping its
        // button.
        editor.editingToolsAdapter.listener.onToolSelected(EditTool.OVERLAY);
        PersonPhoto.settle();
        Bitmap night = choose(editor, editor.effectRecyclerView.getChildAt(3), R.id.imgSaveOverlay);
        // (5, 5) lies in the red band, compared with the same pixel after Mono.
        assertTrue(Color.red(night.getPixel(5, 5)) < Color.red(filtered.getPixel(5, 5)) * 0.7);  // "Night" at 70%: darker
    }

    /** Taps the list entry, then the panel's Save; gives the photo the editor then holds. */
    private static Bitmap choose(EditImageActivity editor, android.view.View entry, int save) throws Exception {
        Bitmap before = editor.photoEditorView.getCurrentBitmap();
        entry.performClick();
        editor.findViewById(save).performClick();
        PersonPhoto.settle();
        Bitmap after = editor.photoEditorView.getCurrentBitmap();
        // The width is unchanged, so pixel coordinates line up between calls.
        assertEquals(before.getWidth(), after.getWidth());
        return after;
    }
}
