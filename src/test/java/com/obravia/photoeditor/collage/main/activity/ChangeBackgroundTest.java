/*
 * Runs the background changer on a black-and-white checkerboard photo with a separate bitmap that
 * is clear except for a yellow square standing in for the cut-out person. The open helper builds
 * the dialog with filter thumbnails and the person bitmap, then collects each saved bitmap and
 * dismisses. One test picks a colour swatch and then a blur, and checks three things. The saved
 * result keeps the 4:3 shape, the background takes the new colour or matches a reference blur, and
 * the person's square stays yellow. Another test checks that recreating the activity removes the
 * dialog.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;
import com.obravia.photoeditor.collage.view.BlurProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** BACKGROUND_CHANGER as the editor opens it: the photo plus the person cut out of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeBackgroundTest {

    @Test
    public void newColourOrBlurGoesBehindThePersonOnly() {
        // Makes AsyncTask work run at once on the calling thread, so the dialog's background
        // processing has finished by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // A checkerboard of 8 px squares: (x / 8 + y / 8) even gives white, odd gives black, so a
        // blur always mixes the two.
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                photo.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.WHITE : Color.BLACK);
            }
        }
        Bitmap person = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // Yellow covers x 60 to 99 and y 40 to 79, which contains the photo's centre (80, 60); the
        // rest of the person bitmap stays transparent.
        for (int y = 40; y < 80; y++) {
            for (int x = 60; x < 100; x++) {
                person.setPixel(x, y, Color.YELLOW);
            }
        }

        List<Bitmap> results = new ArrayList<>();
        ChangeBackgroundColor dialog = open(activity, photo, person, results);
        dialog.requireView().findViewById(IdRes.ll_color).performClick();
        idle();
        RecyclerView colours = dialog.requireView().findViewById(IdRes.lv_color);
        // The third colour swatch, which the test expects to be #66BB6A.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        dialog.requireView().findViewById(IdRes.img_save_group).performClick();
        idle();
        assertEquals(1, results.size());
        Bitmap coloured = results.get(0);
        int w = coloured.getWidth(), h = coloured.getHeight();
        // The photo is 160 by 120, so the saved result must keep a ratio within 0.02 of 4:3 even
        // if it is scaled.
        assertEquals(4f / 3f, w / (float) h, 0.02f);
        assertEquals(Color.parseColor("#66BB6A"), coloured.getPixel(5, 5));
        assertEquals(Color.parseColor("#66BB6A"), coloured.getPixel(w - 5, h - 5));
        // The centre falls inside the person's square, so it must stay yellow over the new colour.
        assertEquals(Color.YELLOW, coloured.getPixel(w / 2, h / 2));

        // A second dialog reuses the same results list, so its save lands at index 1.
        dialog = open(activity, photo, person, results);
        dialog.requireView().findViewById(IdRes.ll_blur).performClick();
        idle();
        SeekBar blur = dialog.requireView().findViewById(IdRes.sb_blur);
        // Touches the seek bar at its midpoint so the blur radius changes from its start value.
        drag(blur, blur.getWidth() / 2f);
        idle();
        dialog.requireView().findViewById(IdRes.img_save_group).performClick();
        idle();
        assertEquals(2, results.size());
        Bitmap blurred = results.get(1);
        // Builds the expected background by scaling the photo to the result's size and blurring it
        // with the dialog's own radius, so the pixel check does not depend on a fixed radius.
        Bitmap expected = BlurProcessor.blur(Bitmap.createScaledBitmap(photo, w, h, true), 1.0f, dialog.blurRadius);
        assertNotEquals(photo.getPixel(20, 20), blurred.getPixel(w / 8, h / 6));
        // (w / 8, h / 6) lies in the background, away from the person's square.
        assertEquals(expected.getPixel(w / 8, h / 6), blurred.getPixel(w / 8, h / 6));
        assertEquals(Color.YELLOW, blurred.getPixel(w / 2, h / 2));
    }

    @Test
    public void aRotationClosesTheDialogThatLostItsPhoto() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The dialog is shown through the helper, so its tag is ChangeBackgroundColor.TAG.
        open(controller.get(), photo, photo, new ArrayList<>());
        controller.recreate();
        idle();
        // After recreation the dialog has lost its photo and must not be left under its tag.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(ChangeBackgroundColor.TAG));
    }

    private static ChangeBackgroundColor open(AppCompatActivity activity, Bitmap photo, Bitmap person, List<Bitmap> results) {
        // Filter thumbnails are made from the same photo, so the dialog has one for each filter
        // the helper builds.
        ChangeBackgroundColor dialog = new ChangeBackgroundColor(photo, activity, activity,
                ColorFilters.createFilterThumbnails(photo), person);
        dialog.setListener(new ChangeBackgroundColor.Listener() {
            @Override
            public void onSave(Bitmap bitmap) {
                // The bitmap is recorded before the dismiss, so a result is kept even though the
                // dialog closes.
                results.add(bitmap);
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // Shows the dialog through the ad manager's helper under its TAG; the test relies on it
        // being shown after the idle.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, ChangeBackgroundColor.TAG, 3);
        idle();
        return dialog;
    }

    /**
     * Sends a down at x, a one-pixel move and an up at mid-height; the move makes the seek bar
     * treat the touch as a drag.
     */
    private static void drag(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + 1, y, 0));
    }

    private static void idle() {
        // Advances Robolectric's virtual clock by 2 s, running every main-looper task due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
