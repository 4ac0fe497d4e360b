/*
 * Runs the portrait tool from end to end against art served from a temporary directory. The test
 * writes a black PNG at the first portrait art path and serves that directory. It segments the
 * shared test photo to get the figure, opens PortraitDialog on a bare activity and taps save. The
 * one bitmap passed to the callback must keep the figure's colour at a point inside the figure. At
 * the image centre it must show opaque art that is tinted towards red.
 */
package com.obravia.photoeditor.collage.portrait;

import static com.obravia.ServedAssets.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.PersonPhoto;
import com.obravia.ServedAssets;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Portrait: the first portrait art, tinted with the first colour set, is drawn behind the segmented figure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitToolTest {
    @Rule
    public final ServedAssets assets = new ServedAssets();

    @Test
    public void savedPortraitHasTintedArtBehindTheFigure() throws Exception {
        File root = Files.createTempDirectory("portrait").toFile();
        // PORTRAIT_FULL[0] is a path relative to the served root. Any directories inside it are
        // created on the next line so that writePng can create the file.
        File art = new File(root, AssetStore.PORTRAIT_FULL[0]);
        art.getParentFile().mkdirs();
        // Black art has no colour of its own, so the red bias checked at the end can only come
        // from the tint that is applied.
        writePng(art, Color.BLACK);
        assets.serve(root);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap person = PersonPhoto.segment(PersonPhoto.make()).getForeground();
        List<Bitmap> saved = new ArrayList<>();
        // saved::add collects every bitmap the dialog passes back, so the size check below also
        // catches a save that fires twice.
        PortraitDialog.show(activity, person, saved::add);
        PersonPhoto.settle();
        // The dialog is looked up by the tag it registers under. If that tag changes, the lookup
        // returns null and the cast passes, but the next line then throws.
        PortraitDialog dialog = (PortraitDialog) activity.getSupportFragmentManager().findFragmentByTag("PortraitDialog");
        dialog.requireView().findViewById(IdRes.img_save_group).performClick();
        PersonPhoto.settle();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        int w = out.getWidth();
        int h = out.getHeight();
        // The output is treated as holding a centred square of side p, and coordinates in a
        // 200-wide figure are scaled into it. For example, with w=400 and h=300, p=300 and the
        // figure point (40,140) maps to (50+60, 0+210) = (110,210).
        int p = Math.min(w, h);
        // The figure keeps its colour in front; the art around it is tinted red to grey (colour set 0).
        assertEquals(PersonPhoto.FIGURE, out.getPixel((w - p) / 2 + 40 * p / 200, (h - p) / 2 + 140 * p / 200));
        int around = out.getPixel(w / 2, h / 2);
        assertEquals(255, Color.alpha(around));
        assertNotEquals(PersonPhoto.FIGURE, around);
        // A margin of 40 between red and blue rules out a grey or neutral result, which a missing
        // tint would leave on black art.
        assertTrue(Color.red(around) > Color.blue(around) + 40);
    }
}
