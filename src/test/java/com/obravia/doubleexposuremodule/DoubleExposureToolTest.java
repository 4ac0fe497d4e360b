/*
 * Tests the double-exposure dialog on PersonPhoto's synthetic picture, with its segmented
 * foreground passed in as the figure. show builds the dialog with a callback that collects results
 * into a list, and shows it through AdManager. chooseListOverlay lays out the overlay list and
 * clicks its second item, then waits with PersonPhoto.settle. The tests check the saved pixels
 * inside and outside the figure, and that a blend ending early is the bitmap both shown and saved.
 * They also check that an overlay picked from photos in the full editor is what the strength bar
 * blends, and that back, rotation and a late reward leave the editor usable.
 */
package com.obravia.doubleexposuremodule;

import static com.obravia.connect.base.store.ImageServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.PersonPhoto;
import com.obravia.SerialTasks;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.R;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Double exposure: the chosen overlay shows inside the segmented figure; the rest keeps the photo under a faint wash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureToolTest {

    @Test
    public void overlayFillsTheFigureAndSaveHandsItBack() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        // The foreground passed in separately is what tells the dialog where the overlay goes.
        Bitmap person = PersonPhoto.segment(photo).getForeground();
        List<Bitmap> results = new ArrayList<>();
        DoubleExposureDialog dialog = show(activity, photo, person, results);
        chooseListOverlay(dialog);
        dialog.getView().findViewById(R.id.img_save_double).performClick();

        assertEquals(1, results.size());
        Bitmap out = results.get(0);
        // By the test's reading of PersonPhoto's picture, 40,150 lies in the figure and 150,40 in
        // the background.
        int inside = out.getPixel(40, 150);
        int outside = out.getPixel(150, 40);
        // Inside the figure the overlay (orange/yellow stripes) blends with it: neither the plain figure nor the background.
        assertNotEquals(PersonPhoto.FIGURE, inside);
        assertTrue(Color.green(inside) > Color.green(PersonPhoto.FIGURE) + 30);
        // Outside, only the faint wash: within a small step of the photo.
        assertTrue(Math.abs(Color.blue(outside) - Color.blue(PersonPhoto.BACKGROUND)) < 40);
        // Inside and outside must differ clearly in blue, showing the overlay did not spread over
        // the background as a full wash.
        assertTrue(Math.abs(Color.blue(inside) - Color.blue(outside)) > 60);
    }

    @Test
    public void aBlendThatEndsBeforeThePreviewIsTheImageShownAndSaved() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        List<Bitmap> results = new ArrayList<>();
        DoubleExposureDialog dialog = show(activity, photo, PersonPhoto.segment(photo).getForeground(), results);
        // The blend's thread is done before the main thread draws the fixed-strength preview.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        chooseListOverlay(dialog);
        ImageView shown = dialog.getView().findViewById(R.id.mainImage);
        dialog.getView().findViewById(R.id.img_save_double).performClick();

        // assertSame checks identity: the saved result is the very bitmap object in the preview,
        // not an equal copy.
        assertSame(((BitmapDrawable) shown.getDrawable()).getBitmap(), results.get(0));
    }

    @Test
    public void ownOverlayPickedFromPhotosIsTheOneTheStrengthBarBlends() throws Exception {
        // Opens the full editor on the double-exposure tool, which first shows the people-mask
        // dialog.
        EditImageActivity editor = EditImageActivityTest.openTool(EditTool.DOUBLE);
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaskPeopleDialog) { // the person's mask first; keeping it opens the tool
                fragment.requireView().findViewById(R.id.img_back_mask_people).performClick();
            }
        }
        PersonPhoto.settle();
        DoubleExposureDialog dialog = editor.doubleExposureDialog;
        chooseListOverlay(dialog);
        // Remembered so the wait below can tell when finalResult is replaced by the blend of the
        // picked overlay.
        Bitmap listResult = dialog.finalResult;

        // This starts the photo picker; answerPicker then returns the 64x48 magenta bitmap as its
        // result.
        dialog.getView().findViewById(R.id.rl_select_local).performClick();
        Bitmap magenta = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        EditImageActivityTest.answerPicker(editor, magenta);
        waitFor(() -> dialog.finalResult != listResult); // the picked overlay's preview
        PersonPhoto.settle();
        Bitmap preview = dialog.finalResult;
        ((SeekBar) dialog.getView().findViewById(R.id.sb_float_mode)).setProgress(40);
        // settle again so the bar's blend has finished before finalResult is read.
        PersonPhoto.settle();

        // A different object shows the bar change produced a new blend.
        assertNotSame(preview, dialog.finalResult);
        // The white ground under the faint wash of the picked overlay: magenta (green down), not the list's stripes.
        int ground = dialog.finalResult.getPixel(1, 1);
        // Magenta is full red and blue with no green, so a faint magenta wash on white keeps blue
        // above 240 and pulls green more than 15 below it; orange and yellow stripes would lower
        // blue instead.
        assertTrue(Color.green(ground) < Color.blue(ground) - 15);
        assertTrue(Color.blue(ground) > 240);
    }

    @Test
    public void closingDuringABlendARotationAndARewardAfterTheHostStopsLeaveTheEditorWorking() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bitmap photo = PersonPhoto.make();
        Bitmap person = PersonPhoto.segment(photo).getForeground();
        List<Bitmap> results = new ArrayList<>();
        DoubleExposureDialog dialog = show(controller.get(), photo, person, results);
        chooseListOverlay(dialog);

        // Back while the strength bar's blend runs: the editor takes touches again once it ends.
        SerialTasks tasks = new SerialTasks();
        ((SeekBar) dialog.getView().findViewById(R.id.sb_float_mode)).setProgress(40);
        // Back is pressed while SerialTasks still holds the blend on the serial queue, so the
        // dialog closes before the blend runs.
        dialog.requireDialog().onBackPressed();
        PersonPhoto.idle();
        // Only now does the held blend run and end; its end must still clear the touch block on
        // the activity's window.
        tasks.finish();
        // Masked with FLAG_NOT_TOUCHABLE, the flags are 0 only when the window takes touches.
        assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A rotation re-creates the dialog without its photo: it closes.
        show(controller.get(), photo, person, results);
        // recreate rebuilds the activity and its fragment manager restores the dialog by tag; the
        // assertion checks that it removed itself.
        controller.recreate();
        PersonPhoto.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(DoubleExposureDialog.TAG));

        // The reward comes while the ad covers the editor, after its state was saved.
        dialog = show(controller.get(), photo, person, results);
        chooseListOverlay(dialog);
        // The host is stopped before the reward, so the dialog must deliver its result while the
        // host is in the background.
        controller.pause().stop();
        // Calls the reward listener directly with a null reward item, as if the ad had finished.
        dialog.onUserEarnedRewardListener.onUserEarnedReward(null);
        PersonPhoto.idle();
        // One result in the shared list: the two earlier sections closed without saving, so only
        // this reward produced a bitmap.
        assertEquals(1, results.size());
    }

    private static DoubleExposureDialog show(AppCompatActivity activity, Bitmap photo, Bitmap person, List<Bitmap> results) {
        DoubleExposureDialog dialog = new DoubleExposureDialog(activity, activity, photo, person);
        dialog.setCallback(new DoubleExposureDialog.Callback() {
            @Override
            public void onResult(Bitmap result) {
                results.add(result);
            }

            @Override
            public void onPickRequested(int requestCode) {
            }

            @Override
            public void onCancel() {
            }
        });
        // TAG is also the tag the rotation check looks up.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, DoubleExposureDialog.TAG, 3);
        PersonPhoto.idle();
        return dialog;
    }

    /** The second overlay of the list (orange/yellow stripes). */
    private static void chooseListOverlay(DoubleExposureDialog dialog) throws Exception {
        RecyclerView overlays = dialog.getView().findViewById(R.id.rvNeonFilters);
        // Measured and laid out by hand at 1000x100 so the list's children exist and getChildAt(1)
        // returns the second item.
        overlays.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        overlays.layout(0, 0, 1000, 100);
        overlays.getChildAt(1).performClick();
        // settle waits for the blend the click started and for the main-thread work it posts.
        PersonPhoto.settle();
    }
}
