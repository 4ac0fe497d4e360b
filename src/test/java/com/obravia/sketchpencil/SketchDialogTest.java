/*
 * Tests SketchDialog and the filter classes its styles use, in Robolectric with native graphics.
 * The first test opens the dialog at level 1 on a two-tone photo. It renders
 * PencilSketchFilterGroup's filter on its own with render and expects the dialog's shown bitmap
 * and filterSourceBitmap to match that render pixel for pixel. It then saves and checks that the
 * handed-back bitmap is grey. The second test compares renders of a filter left at its constructor
 * defaults with renders where a key is set afterwards through set. render builds a new pipeline on
 * each call, so the renders share no pipeline object.
 */
package com.obravia.sketchpencil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import com.obravia.sketchpencil.filters.BaseFilter;
import com.obravia.sketchpencil.filters.LightFilter;
import com.obravia.sketchpencil.filters.MaskEffectFilter;
import com.obravia.sketchpencil.filters.PencilSketchFilterGroup;
import com.obravia.sketchpencil.filters.StrokeTextureFilter;
import com.obravia.sketchpencil.filters.ToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The sketch pencil as the editor opens it with a style level: save hands back that style's sketch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchDialogTest {

    @Test
    public void chosenStyleIsAppliedToThePhotoAndHandedBack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                photo.setPixel(x, y, x < 30 ? Color.rgb(230, 200, 180) : Color.rgb(40, 30, 90));
        Bitmap[] saved = new Bitmap[1];
        // Level 1: the pencil sketch style.
        SketchDialog dialog = SketchDialog.show(activity, photo, bitmap -> saved[0] = bitmap, null, 1);
        // Advances the main looper one second so the dialog's filtering and display finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap expected = render(new PencilSketchFilterGroup(activity).getFilter(), photo);
        Bitmap shown = ((BitmapDrawable) dialog.imageSketch.getDrawable()).getBitmap();
        // sameAs requires equal size, config and every pixel.
        assertTrue(shown.sameAs(expected));
        assertTrue(dialog.filterSourceBitmap.sameAs(expected));
        // (5, 20) lies deep in the flat light half; (29, 20) is the last light column beside the
        // edge.
        int flat = expected.getPixel(5, 20), edge = expected.getPixel(29, 20);
        // Equal red and blue on a warm input pixel shows the style turns colour into grey.
        assertEquals(Color.red(flat), Color.blue(flat));
        // The edge pixel is more than 40 darker in red than the flat area, which is the pencil
        // line along the boundary.
        assertTrue(Color.red(edge) < Color.red(flat) - 40);

        dialog.getView().findViewById(IdResources.img_save_group).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(saved[0]);
        int grey = 0;
        // Samples every third pixel and judges only fully opaque ones. A red-blue gap under 8
        // counts as grey.
        for (int y = 0; y < saved[0].getHeight(); y += 3)
            for (int x = 0; x < saved[0].getWidth(); x += 3) {
                int c = saved[0].getPixel(x, y);
                if (Color.alpha(c) == 255) {
                    assertTrue(Math.abs(Color.red(c) - Color.blue(c)) < 8);
                    grey++;
                }
            }
        // More than 100 opaque grey samples shows the saved bitmap holds the sketch and is not
        // empty.
        assertTrue(grey > 100);
    }

    /** The stages of the styles' filters start from their defaults and take each later setting. */
    @Test
    public void filterStagesTakeTheirDefaultsAndLaterSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                photo.setPixel(x, y, x == 10 ? Color.rgb(124, 124, 124) : x < 30 ? Color.rgb(230, 200, 180) : Color.rgb(40, 30, 90));
        // A default given at construction renders as the same value set afterwards.
        assertTrue(render(new MaskEffectFilter(activity), photo)
                .sameAs(render(set(new MaskEffectFilter(activity), BaseFilter.RADIUS, 8f), photo)));
        assertTrue(render(new ToneCurveFilter(activity), photo)
                .sameAs(render(set(new ToneCurveFilter(activity), BaseFilter.LEVELS, 3f), photo)));
        assertTrue(render(stroke(activity), photo).sameAs(render(set(stroke(activity), BaseFilter.RADIUS, 2f), photo)));
        // A later setting changes the picture.
        assertFalse(render(new LightFilter(activity, DrawableIds.brushes2, 1), photo)
                .sameAs(render(set(new LightFilter(activity, DrawableIds.brushes2, 1), BaseFilter.STRENGTH, 0f), photo)));
        // Each key set to 30 must change the stroke filter's output; the key is the assertion
        // message, so a failure names it.
        for (String key : new String[]{BaseFilter.STRENGTH, BaseFilter.LEVELS, BaseFilter.TINT}) {
            assertFalse(key, render(stroke(activity), photo).sameAs(render(set(stroke(activity), key, 30f), photo)));
        }
    }

    private static StrokeTextureFilter stroke(AppCompatActivity activity) {
        // Both sides of each comparison come from this one factory, so they use the same drawable
        // and count.
        return new StrokeTextureFilter(activity, DrawableIds.drawingtool1, 4);
    }

    /**
     * Returns the same filter so a setting can be applied inline inside a render call.
     */
    private static project.android.imageprocessing.filter.a set(project.android.imageprocessing.filter.a filter, String key, float value) {
        filter.a(key, value);
        return filter;
    }

    /** Runs a filter graph on a picture through its own pipeline. */
    private static Bitmap render(project.android.imageprocessing.filter.a filter, Bitmap picture) {
        // The one-element array lets the output callback lambda store its bitmap.
        Bitmap[] out = new Bitmap[1];
        project.android.imageprocessing.a pipeline = new project.android.imageprocessing.a();
        project.android.imageprocessing.input.b input = new project.android.imageprocessing.input.b(null, picture);
        input.a(filter);
        filter.a(new project.android.imageprocessing.output.a(bitmap -> out[0] = bitmap));
        pipeline.b(input);
        pipeline.c();
        // Returns whatever the output callback stored; this is null if the callback has not run
        // when the calls above return.
        return out[0];
    }
}
