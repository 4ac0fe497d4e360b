/*
 * Runs the frame dialog on generated photos with the animal category's first frame, whose file the
 * asset rule serves from the app's own assets. The open helper writes and decodes that frame,
 * builds an activity and shows the dialog. The chooseFrame helper then walks the category list and
 * the frame list and waits until the dialog's scaled bitmap takes on the frame. The tests check
 * several things. The frame's corner colour appears at the corners of the saved result, a
 * horizontal flip mirrors the photo, and small or tall photos leave no transparent pixel. Pickers
 * left open over a recreate close, and a frame can still be chosen afterwards.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.ServedAssets;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.photoeditor.collage.IdRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** FRAMES as the editor opens it: a category, a frame in it, a horizontal flip or none, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFrameTest {
    /**
     * Serves the local server folder in place of the remote host during each test.
     */
    @Rule
    public final ServedAssets assets = new ServedAssets();

    /**
     * The decoded frame image; its top-left pixel is the reference colour for the saved result's
     * corners and for chooseFrame's wait.
     */
    private Bitmap frame;
    /**
     * Kept so a test can recreate the activity that open built.
     */
    private ActivityController<AppCompatActivity> controller;
    /**
     * Collects each bitmap passed to onFrameReady, in order.
     */
    private final List<Bitmap> results = new ArrayList<>();

    @Test
    public void chosenFrameIsDrawnOverTheFlippedPhoto() throws Exception {
        // Left half red and right half blue, so a horizontal flip can be seen at fixed points.
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
            }
        }
        AddFrameImageActivity dialog = openWithFrame(photo);
        dialog.requireView().findViewById(IdRes.ll_flip_horizon).performClick();
        idle();
        dialog.requireView().findViewById(IdRes.img_save_frame).performClick();
        idle();

        assertEquals(1, results.size());
        Bitmap result = results.get(0);
        // Both near-corner points, (2, 2) and three pixels in from the bottom-right, must show the
        // frame's corner colour, so the frame is drawn over the photo.
        assertEquals(frame.getPixel(0, 0), result.getPixel(2, 2));
        assertEquals(frame.getPixel(0, 0), result.getPixel(result.getWidth() - 3, result.getHeight() - 3));
        // Mirrored: the photo's blue right half now starts at the left.
        assertEquals(Color.BLUE, result.getPixel(100, result.getHeight() / 2));
        assertEquals(Color.RED, result.getPixel(250, result.getHeight() / 2));
    }

    @Test
    public void smallPhotoCoversTheFrameWithoutAFlip() throws Exception {
        // A photo smaller than the frame area; a result with no transparent pixel shows the photo
        // was scaled up to cover it.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        AddFrameImageActivity dialog = openWithFrame(photo);
        dialog.requireView().findViewById(IdRes.img_save_frame).performClick();
        idle();

        assertEquals(1, results.size());
        assertEquals(0, transparentPixels(results.get(0)));
    }

    @Test
    public void tallPhotoCoversTheDefaultFrameAndASquareFrame() throws Exception {
        Bitmap photo = Bitmap.createBitmap(90, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        AddFrameImageActivity dialog = open(photo);
        // Before a frame is chosen: the photo area has the screen's width, and the photo covers it.
        assertEquals(320, dialog.homeLayout.getWidth());
        // The captured view has no clear pixel, so the 90 by 150 photo fills the whole area rather
        // than leaving side bars.
        assertEquals(0, transparentPixels(dialog.captureView(dialog.homeLayout)));

        chooseFrame(dialog);
        dialog.requireView().findViewById(IdRes.img_save_frame).performClick();
        idle();

        assertEquals(1, results.size());
        assertEquals(0, transparentPixels(results.get(0)));
    }

    @Test
    public void pickersOpenDuringARotationCloseAndTheFrameIsChosenAnew() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        AddFrameImageActivity dialog = open(photo);
        // Leaves both the category list and the animal frame list showing when the activity is
        // recreated.
        openAnimalFrames(dialog);

        controller.recreate();
        idle();
        // Re-created without their listeners, the category and frame lists close.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("Op1DialogFragment"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("TAG1"));
        // The dialog object from before recreation is reused, so the frame is chosen again through
        // it.
        chooseFrame(dialog);
        dialog.requireView().findViewById(IdRes.img_save_frame).performClick();
        idle();
        assertEquals(frame.getPixel(0, 0), results.get(0).getPixel(2, 2));
    }

    /**
     * Counts pixels with alpha 0; a count of 0 means the result is covered everywhere.
     */
    private static int transparentPixels(Bitmap result) {
        int transparent = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                if (Color.alpha(result.getPixel(x, y)) == 0) {
                    transparent++;
                }
            }
        }
        return transparent;
    }

    /** Opens FRAMES on the photo the way the editor does and picks animal/1 (whose thumbnail the asset server holds). */
    private AddFrameImageActivity openWithFrame(Bitmap photo) throws Exception {
        AddFrameImageActivity dialog = open(photo);
        chooseFrame(dialog);
        return dialog;
    }

    /**
     * Copies the bundled animal/1.png into the served tree and decodes the same bytes into frame,
     * so the download and the reference come from one file.
     */
    private AddFrameImageActivity open(Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getCacheDir(), "server");
        File thumbs = new File(root, "photoup/Frames/animal");
        thumbs.mkdirs();
        try (InputStream in = app.getAssets().open("frames/animal/1.png")) {
            byte[] bytes = in.readAllBytes();
            Files.write(new File(thumbs, "1.png").toPath(), bytes);
            frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        assets.serve(root);

        // Each call builds a fresh activity and replaces controller, so recreate always acts on
        // the most recent one.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        // The photo is passed twice to fill two constructor parameters.
        AddFrameImageActivity dialog = new AddFrameImageActivity(photo, photo, activity, activity);
        dialog.setCallback(new AddFrameImageActivity.FrameCallback() {
            @Override
            public void onClose() {
                // Dismissing on close removes the dialog from the activity.
                dialog.dismiss();
            }

            @Override
            public void onFrameReady(Bitmap result) {
                results.add(result);
            }
        });
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "FrameImageActivity");
        idle();
        return dialog;
    }

    /** Opens the category list and the animal category's frame list ("TAG1"). */
    private static void openAnimalFrames(AddFrameImageActivity dialog) {
        // The lists open on the dialog's activity, so they are looked up in that activity's
        // fragment manager.
        AppCompatActivity activity = dialog.activity;
        dialog.requireView().findViewById(IdRes.ll_add_frame).performClick();
        idle();
        DialogFragment categories = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Op1DialogFragment");
        RecyclerView categoryList = categories.requireView().findViewById(IdRes.op1_rcv_frame);
        // Animal is the 17th category.
        categoryList.scrollToPosition(16);
        idle();
        categoryList.findViewHolderForAdapterPosition(16).itemView.performClick();
        idle();
    }

    private void chooseFrame(AddFrameImageActivity dialog) throws Exception {
        openAnimalFrames(dialog);
        DialogFragment frames = (DialogFragment) dialog.activity.getSupportFragmentManager().findFragmentByTag("TAG1");
        RecyclerView frameList = frames.requireView().findViewById(IdRes.lv_frame);
        // Clicking starts the frame load; the first row is animal/1, the served file.
        frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls up to 40 times. Each pass sleeps 25 ms of real time, so work off the main thread
        // can progress, then advances the looper 50 ms, stopping once the scaled bitmap's corner
        // matches the frame's. That caps the wait at about 1 s of real time.
        for (int i = 0; i < 40 && dialog.scaledBitmap.getPixel(0, 0) != frame.getPixel(0, 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle();
    }

    /**
     * Advances Robolectric's virtual clock by 2 s, running every main-looper task due in that
     * time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
