package com.obravia.photoeditor.collage.editor.fotoprocess.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.obravia.photoeditor.base.data.AssetServer;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.filterscolor.ColorFilters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SPLASH and BLUR tools as the editor opens them: the first mask is placed, then saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashDialogTest {
    private AssetServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void savedPhotoKeepsItselfUnderTheMaskOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server holds the first mask (opaque) and its contents (clear).
        File folder = new File(app.getCacheDir(), "server/photoup/thumb/Splash");
        folder.mkdirs();
        writePng(new File(folder, "mask_1.png"), Color.WHITE);
        writePng(new File(folder, "shape_1.png"), Color.TRANSPARENT);
        writePng(new File(folder, "splash_1.png"), Color.TRANSPARENT);
        server = new AssetServer(new File(app.getCacheDir(), "server"));
        ConfigStore.init(app).putString(AssetStore.KEY_HOST, server.url());
        // Columns of red and green, one pixel wide.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, x % 2 == 0 ? Color.RED : Color.GREEN);
            }
        }

        Bitmap splash = save(photo, null, ColorFilters.createSplashBitmap(photo), true);
        assertEquals(photo.getPixel(100, 50), splash.getPixel(100, 50));
        int grey = splash.getPixel(2, 2);
        assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        Bitmap blur = save(photo, ColorFilters.blur(photo, 3.0F), null, false);
        assertEquals(photo.getPixel(100, 50), blur.getPixel(100, 50));
        int blurred = blur.getPixel(2, 2);
        assertNotEquals(photo.getPixel(2, 2), blurred);
        assertTrue(Integer.toHexString(blurred), Color.red(blurred) > 60 && Color.green(blurred) > 60);
    }

    private static Bitmap save(Bitmap photo, Bitmap content, Bitmap mask, boolean shape) throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Bitmap> saved = new ArrayList<>();
        SplashDialog dialog = SplashDialog.show(activity, photo, content, mask, saved::add, shape);
        for (int i = 0; i < 400 && (dialog.splashView == null || dialog.splashView.getStickers().isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The pinch tutorial comes up 1 s after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.requireView().findViewById(IdRes.imgSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    private static void writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
