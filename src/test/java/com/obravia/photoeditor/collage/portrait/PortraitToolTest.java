package com.obravia.photoeditor.collage.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.obravia.PersonPhoto;
import com.obravia.photoeditor.base.data.AssetServer;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Portrait: the first portrait art, tinted with the first colour set, is drawn behind the segmented figure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitToolTest {
    private AssetServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void savedPortraitHasTintedArtBehindTheFigure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = Files.createTempDirectory("portrait").toFile();
        File art = new File(root, AssetStore.PORTRAIT_FULL[0]);
        art.getParentFile().mkdirs();
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(art)) {
            assertTrue(square.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        server = new AssetServer(root);
        ConfigStore.init(app).putString(AssetStore.KEY_HOST, server.url());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap person = PersonPhoto.segment(PersonPhoto.make()).getForeground();
        List<Bitmap> saved = new ArrayList<>();
        PortraitDialog.show(activity, person, saved::add);
        PersonPhoto.settle();
        PortraitDialog dialog = (PortraitDialog) activity.getSupportFragmentManager().findFragmentByTag("PortraitDialog");
        dialog.requireView().findViewById(IdRes.img_save_group).performClick();
        PersonPhoto.settle();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        int w = out.getWidth();
        int h = out.getHeight();
        int p = Math.min(w, h);
        // The figure keeps its colour in front; the art around it is tinted red to grey (colour set 0).
        assertEquals(PersonPhoto.FIGURE, out.getPixel((w - p) / 2 + 40 * p / 200, (h - p) / 2 + 140 * p / 200));
        int around = out.getPixel(w / 2, h / 2);
        assertEquals(255, Color.alpha(around));
        assertNotEquals(PersonPhoto.FIGURE, around);
        assertTrue(Color.red(around) > Color.blue(around) + 40);
    }
}
