/*
 * Checks the shape-picking screen from start to finish. The test writes a solid blue 200x200 PNG
 * to the cache directory and starts SelectShapeActivity with that file's path in the intent. It
 * taps the save button on the first shape and then follows the started intent to the saved file.
 * The saved file must be blue at its centre and cut away at its corner. AsyncTasks run inline, and
 * the main looper is advanced after each step, so the screen's background work finishes before the
 * assertions read its results.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.obravia.photoeditor.collage.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The shape screen: the photo path in "SELECTED_PHOTOS", a tap on a shape's save button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectShapeTest {

    @Test
    public void tappedShapeIsSavedClippedAndOpensSaveAndShare() throws Exception {
        // Makes every paused AsyncTask run on the calling thread, so work the activity hands to
        // AsyncTask finishes inside setup() or inside the click instead of waiting on a real
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A single solid colour makes both checks simple: any kept pixel is strongly blue, and any
        // removed pixel is transparent or not blue.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels stay pure blue and the 100 quality argument
            // changes nothing.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectShapeActivity.class)
                .putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        // setup() runs the create, start, resume and visible steps, so the RecyclerView is laid
        // out and position 0 has a view holder for the click below.
        SelectShapeActivity activity = Robolectric.buildActivity(SelectShapeActivity.class, intent).setup().get();
        idle();
        RecyclerView shapes = activity.findViewById(IdRes.lv_shape_image);
        // The screen is expected to offer exactly 47 shapes; adding or removing a shape breaks
        // this count.
        assertEquals(47, activity.shapes.size());
        // Shape 1 is the circle.
        shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.btn_save_image).performClick();
        idle();

        // getNextStartedActivity pops the intent, so a second call would return whatever was
        // started after it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), started.getComponent().getClassName());
        // The "path" extra must name a file that BitmapFactory can decode; a missing or unreadable
        // file gives null and fails the next assertion.
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("path"));
        assertNotNull(saved);
        // The centre lies inside any shape that is centred on the image, so it must keep the
        // photo's colour: blue above 200 and red below 50.
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 50);
        // Pixel (2,2) lies outside the circle inscribed in the square. For a 200-wide image, its
        // distance from the centre is about 139, which is more than the radius of 100.
        int corner = saved.getPixel(2, 2);
        assertTrue("outside the circle is cut away", Color.alpha(corner) == 0 || Color.blue(corner) < 50);
    }

    /**
     * Moves the paused main looper forward two seconds of simulated time. Tasks posted with delays
     * within that window run, and later ones do not.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
