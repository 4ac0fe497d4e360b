/*
 * Tests DialogSketchImageOutline in Robolectric. The first test saves the activity's state while
 * the dialog is showing, restores it into a new activity, and expects the tagged fragment to be
 * gone. The second test draws a black block on white and waits for the dialog's worker to produce
 * resultBitmap. It then sets the colour picker's first three seek bars, confirms, waits for a new
 * result, and checks the outline pixels and the bitmap handed to the sketch listener.
 * waitForResult polls resultBitmap and worker, and findBars collects the picker's seek bars.
 */
package com.obravia.sketchImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The sketch outline as the editor opens it: the colour picked is the colour of the outline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogSketchImageOutlineTest {

    @Test
    public void aRestoreAfterTheProcessWasKilledClosesTheDialogThatLostItsPhoto() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new DialogSketchImageOutline(photo, photo, controller.get(), controller.get())
                .show(controller.get().getSupportFragmentManager(), "SketchImage");
        // Runs the pending fragment transaction so the dialog is attached before the state is
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        AppCompatActivity restored = Robolectric.buildActivity(AppCompatActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo reached the dialog only through its constructor, so the restored dialog is
        // expected to have removed itself under its tag.
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("SketchImage"));
    }

    @Test
    public void outlineTakesTheColourChosenInThePicker() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // A 30 by 20 black block (x 15 to 44, y 10 to 29) on white gives the outline edges to
        // trace.
        for (int y = 10; y < 30; y++)
            for (int x = 15; x < 45; x++)
                photo.setPixel(x, y, Color.BLACK);
        Bitmap[] saved = new Bitmap[1];
        DialogSketchImageOutline dialog = new DialogSketchImageOutline(photo, photo, activity, activity);
        dialog.setOnSketchListener(bitmap -> saved[0] = bitmap);
        dialog.show(activity.getSupportFragmentManager(), "SketchImage");
        // Passing null as the old bitmap makes the wait last until a first result exists and the
        // worker has ended.
        waitForResult(dialog, null);

        dialog.rootView.findViewById(R.id.img_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        findBars(picker.getWindow().getDecorView(), bars);
        // Bars are taken in depth-first view order; the values 0, 100, 100 on the first three are
        // what the Color.RED check below relies on.
        bars.get(0).setProgress(0);
        bars.get(1).setProgress(100);
        bars.get(2).setProgress(100);
        // Keeps the current reference so the wait can tell when the recolour has replaced it.
        Bitmap before = dialog.resultBitmap;
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForResult(dialog, before);

        int outline = 0;
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++) {
                int c = dialog.resultBitmap.getPixel(x, y);
                // Zero means transparent background; every other pixel must be exactly the picked
                // red.
                if (c != 0) {
                    assertEquals(Color.RED, c);
                    outline++;
                }
            }
        // More than 20 red pixels shows a real outline was drawn and not a single speck.
        assertTrue(outline > 20);

        dialog.rootView.findViewById(R.id.img_save_sketch).performClick();
        assertNotNull(saved[0]);
        int red = 0;
        for (int y = 0; y < saved[0].getHeight(); y++)
            for (int x = 0; x < saved[0].getWidth(); x++) {
                int c = saved[0].getPixel(x, y);
                // The saved bitmap is checked with a tolerance rather than exact equality, so it
                // may differ from resultBitmap.
                if (Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) red++;
            }
        assertTrue(red > 20);
    }

    private static void waitForResult(DialogSketchImageOutline dialog, Bitmap old) throws Exception {
        // Each round sleeps 10 ms and advances the main looper 100 ms, for at most 300 rounds. The
        // loop stops once the result differs from old and the worker exists and has ended. A
        // timeout does not fail here; the following assertions do.
        for (int i = 0; i < 300 && (dialog.resultBitmap == old || dialog.worker == null || dialog.worker.isAlive()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Runs anything the worker posted to the main thread just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void findBars(View view, List<SeekBar> bars) {
        // Recurses through every ViewGroup, so the list keeps the view tree's order.
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                findBars(((ViewGroup) view).getChildAt(i), bars);
    }
}
