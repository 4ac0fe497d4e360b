package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The editor's save path (EditImageActivity.saveImage and SaveImageTask, which can't be built yet),
 * run through the same classes in the same order, then the save-and-share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A photo after an edit: grey, with a red square drawn on it. */
    private static Bitmap edited() {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawRect(10, 10, 30, 30, paint);
        return bitmap;
    }

    /** What SaveImageTask does: write, scan, then open the share screen ("path"; ads unless HQ). */
    private static File save(AppCompatActivity editor, Bitmap bitmap, BitmapFileUtils.ImageQuality quality) {
        File file = BitmapFileUtils.saveBitmapToFile(bitmap, quality);
        MediaScannerConnection.scanFile(editor, new String[]{file.getAbsolutePath()}, null, null);
        Intent intent = new Intent(editor, SaveAndShareActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        if (quality == BitmapFileUtils.ImageQuality.HIGH_QUALITY) {
            editor.startActivity(intent);
        } else {
            AdManager.startActivityWithAd(editor, intent);
        }
        idle();
        return file;
    }

    private static SaveAndShareActivity openShare(AppCompatActivity editor) {
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SaveAndShareActivity.class, started).setup().get();
    }

    private static int savedCount() {
        File[] files = new File(AppPreferences.getSavePath()).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveWritesTheEditShowsItAndTheAlbumListsIt() throws Exception {
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File file = save(editor, edited(), BitmapFileUtils.ImageQuality.HIGH_QUALITY);

        assertTrue(file.getParent() + "/", file.getAbsolutePath().startsWith(AppPreferences.getSavePath()));
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(60, written.getWidth());
        assertTrue(Color.red(written.getPixel(20, 20)) > 230 && Color.green(written.getPixel(20, 20)) < 30);
        assertTrue(Math.abs(Color.red(written.getPixel(50, 5)) - Color.red(Color.GRAY)) < 10);

        SaveAndShareActivity share = openShare(editor);
        assertTrue(share.pathText.getText().toString().endsWith(file.getAbsolutePath()));
        for (int i = 0; i < 50 && !(share.previewImage.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
        }
        assertTrue(share.previewImage.getDrawable() instanceof BitmapDrawable);

        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
        assertTrue(album.mediaPaths.contains(file.getAbsolutePath()));
    }

    @Test
    public void shareButtonsWallpaperViewerAndHome() {
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File file = save(editor, edited(), BitmapFileUtils.ImageQuality.HIGH_QUALITY);
        // WhatsApp is installed; the other apps are not.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        SaveAndShareActivity share = openShare(editor);

        int[] buttons = {R.id.btn_share_to_fbwall, R.id.btn_share_to_mess, R.id.btn_share_instagram,
                R.id.btn_share_twiter, R.id.btn_share_snapchat, R.id.btn_share_line, R.id.btn_share_wechat,
                R.id.btn_share_defaul_message, R.id.btn_share_telegram, R.id.btn_share_more, R.id.btn_share_whatshap};
        for (int id : buttons) {
            share.findViewById(id).performClick();
            Intent started = shadowOf(share).getNextStartedActivity();
            Intent send = id == R.id.btn_share_whatshap ? started : started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(id == R.id.btn_share_whatshap ? Intent.ACTION_SEND : Intent.ACTION_CHOOSER, started.getAction());
            assertEquals(id == R.id.btn_share_whatshap ? "com.whatsapp" : null, send.getPackage());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file.getName()));
        }

        share.findViewById(R.id.btn_set_product_wallpaper).performClick();
        Intent wallpaper = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertTrue(wallpaper.getData().toString().endsWith(file.getName()));

        share.findViewById(R.id.img_preview_product).performClick();
        Intent viewer = shadowOf(share).getNextStartedActivity();
        assertEquals(Dalrezo_PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(AppUtils.photoPaths.get(0).replace(AppUtils.pathPrefix, ""), file.getAbsolutePath());

        share.findViewById(R.id.app_toolbar_select).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals("com.obravia.libstoryviewer.activity.StoriesActivity", home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void qualityPromptNormalSavesRewardWithoutAdSavesNothing() {
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertFalse(AppPreferences.isPremium());
        RewardedAdManager.getInstance().initialize(editor, () -> { });
        Bitmap bitmap = edited();
        // saveImage's listener without premium.
        MakeDialogQualityAds.QualityListener listener = new MakeDialogQualityAds.QualityListener() {
            @Override
            public void clickSaveNormal() {
                save(editor, bitmap, BitmapFileUtils.ImageQuality.NORMAL);
            }

            @Override
            public void clickShowReward(boolean isRewardInter) {
                if (isRewardInter) {
                    RewardedAdManager.getInstance().showRewardedInterstitial(editor, item -> { });
                } else {
                    RewardedAdManager.getInstance().showRewardedVideo(editor, item -> { });
                }
            }
        };
        int before = savedCount();
        for (int id : new int[]{com.dalrezo.richads.IdRes.tvNormal, com.dalrezo.richads.IdRes.tvWatchAds}) {
            MakeDialogQualityAds dialog = new MakeDialogQualityAds(editor);
            dialog.setListener(listener);
            dialog.show(editor.getSupportFragmentManager(), MakeDialogQualityAds.TAG);
            idle();
            dialog.getView().findViewById(id).performClick();
            idle();
            if (id == com.dalrezo.richads.IdRes.tvNormal) {
                assertEquals(before + 1, savedCount());
                openShare(editor);
            }
        }
        assertEquals(before + 1, savedCount());
        assertEquals(editor.getString(com.dalrezo.richads.StringRes.dont_have_reward), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
