/*
 * Runs the light-ray dialog against a served ray pack holding one half-transparent yellow ray over
 * a solid blue photo. The first test clicks the first page's download button and starts the
 * download service by hand. It then waits for the pack's image and its grid row, picks the ray and
 * saves, and checks that the edge stays blue while the centre is tinted. The second test checks
 * how the dialog survives recreation: the same instance is kept and rebound to the new activity,
 * but a restore from saved state alone, without its photo, removes it.
 */
package com.obravia.photoeditor.collage.lighRayFix;

import static com.obravia.ServedAssets.waitFor;
import static com.obravia.ServedAssets.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.services.FileDownloadService;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The LIGHT_RAY tool as the editor opens it: download the first ray pack, choose its ray, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogLightRaysTest {
    /**
     * Serves the local server folder in place of the remote host during each test.
     */
    @Rule
    public final ServedAssets assets = new ServedAssets();

    @Test
    public void chosenRaySavedIsDrawnOverThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The asset server holds the first light-ray pack (StickerProvider's "Asthetic"): one
        // half-transparent yellow ray.
        File root = new File(app.getCacheDir(), "server");
        // The pack folder the dialog asks for when the first pack is downloaded.
        File pack = new File(root, "photoup/Test/Original/LightRay/Asthetic");
        pack.mkdirs();
        // An alpha of 160 makes the ray partly see-through, so the blue photo still affects the
        // blended colour.
        writePng(new File(pack, "1.png"), Color.argb(160, 255, 255, 0));
        assets.serve(root);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        List<Bitmap> saved = new ArrayList<>();
        // The activity is passed twice to fill two constructor parameters; the second test reads
        // one back through dialog.activity.
        DialogLightRays dialog = new DialogLightRays(photo, activity, activity);
        dialog.setListener(saved::add);
        // The tag is the key the second test uses to find the dialog again after recreation.
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "LIGHT_RAYS");
        idle();

        ViewPager pager = dialog.requireView().findViewById(IdRes.vpg_main);
        pager.getChildAt(0).findViewById(IdRes.btn_download_progress).performClick();
        // Robolectric does not run started services by itself, so the download library's service
        // is created and given a start command here.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // The pack's image list fills in once the download completes, off the main thread, so this
        // polls for it.
        waitFor(() -> dialog.items.get(0).getImages().size() == 1);
        waitFor(() -> rayGrid(pager) != null && rayGrid(pager).getChildCount() == 1);
        // Choosing the single ray adds it as the current sticker; the save below needs that to be
        // set.
        rayGrid(pager).getChildAt(0).performClick();
        waitFor(() -> dialog.currentSticker != null);

        dialog.requireView().findViewById(IdRes.img_save_light_rays).performClick();
        idle();
        assertEquals(1, saved.size());
        Bitmap result = saved.get(0);
        // The photo shows at the edge; the ray, added at the centre, tints it yellow there.
        assertEquals(Color.BLUE, result.getPixel(2, 2));
        int centre = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // If the ray is fully opaque aside from its 160 alpha, source-over blending onto blue
        // gives about (160, 160, 95), which passes these bounds. Plain blue, or plain yellow at
        // full opacity, would fail them.
        assertTrue("ray over the photo: " + Integer.toHexString(centre), Color.red(centre) > 120 && Color.green(centre) > 120 && Color.blue(centre) < 140);
    }

    @Test
    public void stillShowsAfterARotationAndClosesWhenRestoredWithoutItsPhoto() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DialogLightRays dialog = new DialogLightRays(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), controller.get(), controller.get());
        DialogFragmentUtils.showFragmentSafely(controller.get().getSupportFragmentManager(), dialog, "LIGHT_RAYS");
        idle();

        // recreate destroys and rebuilds the activity in the same process, so the fragment manager
        // puts the dialog back on the new activity.
        controller.recreate();
        idle();
        assertSame(dialog, controller.get().getSupportFragmentManager().findFragmentByTag("LIGHT_RAYS"));
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's activity field must point at the new activity and not at the destroyed one.
        assertSame(controller.get(), dialog.activity);

        // Restored in a new process, the dialog is re-created without its photo: it closes.
        Bundle state = new Bundle();
        // Only the saved bundle reaches the new activity. The dialog created from it has no photo,
        // which is the case a new process would produce.
        controller.saveInstanceState(state);
        AppCompatActivity restored = Robolectric.buildActivity(AppCompatActivity.class).setup(state).get();
        idle();
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("LIGHT_RAYS"));
    }

    /** The grid of the pack's page, once the pack is downloaded. */
    private static RecyclerView rayGrid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(IdRes.rv);
            if (grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0) {
                return grid;
            }
        }
        return null;
    }

    private static void idle() {
        // Advances Robolectric's virtual clock by 1 s, running every main-looper task due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
