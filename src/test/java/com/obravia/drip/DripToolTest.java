/*
 * Serves a single black drip image through ServedAssets, opens the drip dialog on the segmented
 * person, picks that drip and checks the saved bitmap. The output is not assumed to be 200 px
 * wide, so every photo point is scaled by k, the output width divided by 200. The second test
 * clicks two colour swatches in turn. Each swatch's colour must show in the background, once in a
 * capture of the view and once in the saved bitmap.
 */
package com.obravia.drip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.PersonPhoto;
import com.obravia.ServedAssets;
import com.obravia.drip.activity.DripDialog;
import com.obravia.photoeditor.base.data.AssetStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Drip: a drip chosen from the server runs down over the lower part of the segmented figure; the rest of the figure stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DripToolTest {
    @Rule
    public final ServedAssets assets = new ServedAssets();

    /**
     * Filled by the save callback passed as saved::add. Each test gets a new list, since JUnit
     * creates a new instance per test.
     */
    private final List<Bitmap> saved = new ArrayList<>();

    @Test
    public void chosenDripIsDrawnOverTheFigureAndSaved() throws Exception {
        DripDialog dialog = openWithDrip();
        dialog.getView().findViewById(IdRes.img_save_group).performClick();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        // With a 400 px output k is 2, so photo point (40, 165) is read at (80, 330).
        float k = out.getWidth() / 200f;
        // The drip starts 30% up from the bottom (photo y 140) and covers the legs in its colour, white.
        assertEquals(Color.WHITE, out.getPixel((int) (40 * k), (int) (165 * k)));
        // Above it the figure is still in front of the white base.
        assertEquals(PersonPhoto.FIGURE, out.getPixel((int) (40 * k), (int) (110 * k)));
        // (150, 50) is background, outside the figure, where the white base shows.
        assertEquals(Color.WHITE, out.getPixel((int) (150 * k), (int) (50 * k)));
    }

    @Test
    public void eachColourSwatchSetsItsColourBehindTheDrip() throws Exception {
        DripDialog dialog = openWithDrip();
        // After the default (white) swatch, the colours of the list.
        dialog.container.getChildAt(1).performClick();
        PersonPhoto.settle();
        // Captured before the second swatch, so it holds the first swatch's colour.
        Bitmap first = dialog.captureView(dialog.v);
        dialog.container.getChildAt(2).performClick();
        PersonPhoto.settle();
        dialog.getView().findViewById(IdRes.img_save_group).performClick();

        // The same k is used on the saved bitmap, which relies on both outputs sharing one width.
        float k = first.getWidth() / 200f;
        int behind = first.getPixel((int) (150 * k), (int) (50 * k));
        assertEquals(dialog.colors[0], behind);
        assertNotEquals(Color.WHITE, behind);
        // The saved output must carry the second swatch's colour, colors[1], which must also
        // differ from the first.
        assertEquals(dialog.colors[1], saved.get(0).getPixel((int) (150 * k), (int) (50 * k)));
        assertNotEquals(behind, dialog.colors[1]);
    }

    /** Opens DRIP on the segmented person and chooses the drip the asset server holds. */
    private DripDialog openWithDrip() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File root = new File(activity.getCacheDir(), "server");
        // FileOutputStream creates no folders, so ContentDrip is made before the drip file is
        // written under the root.
        new File(root, "ContentDrip").mkdirs();
        Bitmap drip = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The image is solid black, yet the tests expect the drip drawn in the chosen colour
        // (white by default), not in the image's own colour.
        drip.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(new File(root, AssetStore.DRIP_ITEMS[0]))) {
            drip.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assets.serve(root);

        Bitmap person = PersonPhoto.segment(PersonPhoto.make()).getForeground();
        DripDialog dialog = DripDialog.showDrip(activity, person, saved::add);
        PersonPhoto.settle();

        RecyclerView drips = dialog.getView().findViewById(IdRes.rvDripFilters);
        // Looks the item up by adapter position rather than child index. The holder must already
        // be bound, or this throws NullPointerException.
        drips.findViewHolderForAdapterPosition(1).itemView.performClick();
        PersonPhoto.settle();
        return dialog;
    }
}
