/*
 * Drives ShowImageDialog with native graphics on a uniform 80x60 photo of rgb(200, 60, 40). open
 * places the photo in BitmapHolder, sets a listener that stores the handed-back bitmap, and shows
 * the dialog through AdManager. tapThirdStyle sends a tap to the style list and polls until the
 * preview no longer shows the photo object. The first test checks that the handed-back picture
 * matches the styled one before the bar moves, and that at 50 it averages styled and photo. The
 * second recreates the activity before the tap and checks that exactly one loading dialog appeared
 * and then closed.
 */
package com.obravia.artnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The art dialog as the editor opens it: a style tap gives the styled picture, the bar mixes in the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageDialogTest {

    @Test
    public void chosenStyleIsHandedBackAndTheBarMixesInThePhoto() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = photo();
        // One-slot array so the anonymous listener can store the bitmap it receives.
        Bitmap[] ready = new Bitmap[1];
        ShowImageDialog dialog = open(activity, photo, ready);
        ImageView preview = tapThirdStyle(dialog, photo);

        // Because the photo is a single colour, any styled pixel at 40,30 that differs from it
        // shows the style changed the picture.
        int styled = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(40, 30);
        assertNotEquals(photo.getPixel(40, 30), styled);
        // Clicking this view hands the current picture to onImageReady.
        View filterImage = dialog.rootView.findViewById(R.id.img_filter_image);
        filterImage.performClick();
        assertNotNull(ready[0]);
        // Sampled at the returned bitmap's own centre, whatever its size.
        int centre = ready[0].getPixel(ready[0].getWidth() / 2, ready[0].getHeight() / 2);
        assertEquals(styled, centre);

        ((SeekBar) dialog.rootView.findViewById(R.id.seekBar)).setProgress(50);
        // A second click after the bar moves hands back a new picture into the same slot.
        filterImage.performClick();
        int mixed = ready[0].getPixel(ready[0].getWidth() / 2, ready[0].getHeight() / 2);
        // At 50 each channel should sit halfway between styled and photo: a styled red of 100
        // gives (100 + 200) / 2 = 150, against the photo's 200, 60, 40; a delta of 3 allows for
        // rounding.
        assertEquals((Color.red(styled) + 200) / 2f, Color.red(mixed), 3);
        assertEquals((Color.green(styled) + 60) / 2f, Color.green(mixed), 3);
        assertEquals((Color.blue(styled) + 40) / 2f, Color.blue(mixed), 3);
    }

    @Test
    public void aStyleTappedAfterARotationIsAppliedOnceAndItsLoadingCloses() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bitmap photo = photo();
        ShowImageDialog dialog = open(controller.get(), photo, new Bitmap[1]);
        // recreate rebuilds the activity, while the test keeps using the dialog instance it
        // created before.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Snapshot of the dialogs shown so far, so that after removeAll only dialogs opened by the
        // tap remain.
        List<Dialog> shownBefore = new ArrayList<>(ShadowDialog.getShownDialogs());
        tapThirdStyle(dialog, photo);

        List<Dialog> loadings = new ArrayList<>(ShadowDialog.getShownDialogs());
        loadings.removeAll(shownBefore);
        // Keeps only dialogs that have a tv_description view, which the test treats as the loading
        // dialog.
        loadings.removeIf(shown -> shown.findViewById(R.id.tv_description) == null);
        // One loading dialog, no longer showing: the style ran once and its loading closed despite
        // the replaced activity.
        assertEquals(1, loadings.size());
        assertFalse(loadings.get(0).isShowing());
    }

    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 40));
        return photo;
    }

    /** Opens the art dialog the way the editor does; the styled picture it hands back lands in ready[0]. */
    private static ShowImageDialog open(AppCompatActivity activity, Bitmap photo, Bitmap[] ready) {
        // Cleared first so a bitmap from an earlier test cannot be read by the dialog.
        BitmapHolder.clear();
        BitmapHolder.setBitmap(photo);
        ShowImageDialog dialog = new ShowImageDialog(activity, activity, null);
        dialog.setListener(new ShowImageDialog.ImageListener() {
            @Override
            public void onFilterSelected(int pos) {
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                ready[0] = bitmap;
            }

            @Override
            public void onSaveReady(Bitmap bitmap) {
            }

            @Override
            public void onCancel() {
            }
        });
        // Shown through AdManager as the editor does; the main looper then runs for a second so
        // the dialog's view exists before rootView is read.
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "ArtDialog", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    /** Taps the thumbnail at child 3 (the test's "third" style) and waits until the preview shows the styled picture. */
    private static ImageView tapThirdStyle(ShowImageDialog dialog, Bitmap photo) throws Exception {
        RecyclerView styles = dialog.rootView.findViewById(R.id.my_rec_vw);
        // getChildAt counts laid-out children from 0, so this needs at least four thumbnails on
        // screen.
        View third = styles.getChildAt(3);
        // The child's centre in the RecyclerView's own coordinates: its left and top plus half its
        // width and height.
        float x = third.getLeft() + third.getWidth() / 2f, y = third.getTop() + third.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one spot, sent to the RecyclerView so its touch handling
        // picks the item, rather than calling performClick on the child.
        styles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        styles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ImageView preview = dialog.rootView.findViewById(R.id.image_preview);
        // Up to 300 rounds of 10 ms, about 3 s, while the preview still holds the original photo
        // object; each round runs main-thread work the styling posted.
        for (int i = 0; i < 300 && ((BitmapDrawable) preview.getDrawable()).getBitmap() == photo; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of looper time lets any work still posted to the main thread run before
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return preview;
    }
}
