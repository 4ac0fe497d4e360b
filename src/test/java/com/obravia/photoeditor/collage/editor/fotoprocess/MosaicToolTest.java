/*
 * Drives the mosaic dialog on a generated photo through one full edit: choose a brush item, paint
 * a stroke, undo it, paint another, save, then compare the saved bitmap pixel by pixel. The
 * brushed band must match MosaicProcessor's pixelation and the rest must match the untouched
 * photo. stroke converts photo coordinates into view coordinates through the view's image matrix
 * before dispatching touches, so the test does not depend on how the view scales the photo. idle
 * advances the paused main looper so posted and delayed work, including the save, completes before
 * the assertions read the callback list.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicView;
import com.obravia.photoeditor.collage.util.MosaicProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The MOSAIC tool as the editor opens it (MosaicDialog.newInstance with the photo and its blur). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicToolTest {

    @Test
    public void brushedMosaicIsPixelatedThereOnlyAndUndoRemovesAStroke() {
        // Makes any AsyncTask work run inline on the calling thread instead of on a pool, so it is
        // finished by the time the idle calls return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Every pixel differs from its neighbours, and the channels stay in range: x * 2
                // peaks at 238 for x = 119, and the modulo keeps the blue product below 256.
                photo.setPixel(x, y, Color.rgb(x * 2, y * 2, (x * y) % 256));
            }
        }
        List<Bitmap> results = new ArrayList<>();
        MosaicDialog dialog = MosaicDialog.newInstance(activity, ColorFilters.mosaic(photo),
                ColorFilters.blur(photo, 8f), results::add);
        idle();
        RecyclerView items = dialog.requireView().findViewById(IdRes.rvMosaic);
        // The assertions below require the item at adapter position 1 to paint the same pixelation
        // that MosaicProcessor.applyMosaic produces.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        MosaicView mosaicView = dialog.requireView().findViewById(IdRes.mosaicView);

        // The first stroke runs down column 100 and the undo removes it, which is why columns 60
        // to 119 must later match the original photo.
        stroke(mosaicView, 100, 15, 100, 105);
        dialog.requireView().findViewById(IdRes.undo).performClick();
        stroke(mosaicView, 15, 15, 15, 105);
        dialog.requireView().findViewById(IdRes.imgSave).performClick();
        idle();

        assertEquals(1, results.size());
        Bitmap result = results.get(0);
        Bitmap pixelated = MosaicProcessor.applyMosaic(photo);
        // Checks rows 25 to 94 only, away from the stroke ends at 15 and 105, and columns 12 to
        // 18, three pixels either side of the stroke at x = 15.
        for (int y = 25; y < 95; y++) {
            for (int x = 12; x <= 18; x++) {
                assertEquals("brushed at " + x + "," + y, pixelated.getPixel(x, y), result.getPixel(x, y));
            }
            for (int x = 60; x < 120; x++) {
                assertEquals("untouched at " + x + "," + y, photo.getPixel(x, y), result.getPixel(x, y));
            }
        }
        // Guards the brushed check: if the pixelated image equalled the photo here, a save that
        // ignored the stroke would still pass.
        assertNotEquals(photo.getPixel(13, 50), pixelated.getPixel(13, 50));
    }

    /** A drag from one photo point to another, in the view's coordinates. */
    private static void stroke(MosaicView view, float x0, float y0, float x1, float y1) {
        // The image matrix maps bitmap pixels to view pixels, so mapPoints turns the photo points
        // into the positions the touch handler receives.
        Matrix matrix = view.getImageMatrix();
        float[] points = {x0, y0, x1, y1};
        matrix.mapPoints(points);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // Ten evenly spaced moves; at i = 5 the pointer is halfway between the mapped start and
        // end points.
        for (int i = 1; i <= 10; i++) {
            float x = points[0] + (points[2] - points[0]) * i / 10, y = points[1] + (points[3] - points[1]) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    private static void idle() {
        // idleFor advances the looper clock by two seconds, running everything posted or delayed
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
