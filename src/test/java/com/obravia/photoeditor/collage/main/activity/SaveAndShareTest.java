/*
 * Covers saving from the editor: the save button, a choice in the quality dialog, then the
 * save-and-share screen the save task opens. The editor is opened directly on a grey photo with a
 * red square and cropped so the left half of the edit is red and the right half grey. The tests
 * check the written file, the share screen's preview and path, the album listing and every share,
 * wallpaper, viewer and home intent. They also check that the reward choice without a reward
 * writes nothing.
 */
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
import android.os.Looper;

import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.libappglobal.base.dialog.MakeDialogQualityAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PermissionUtils;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Saving from the editor's save button (quality prompt without premium), then the save-and-share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {

    /**
     * Runs tasks due within two simulated seconds, including delayed posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The editor as the home opens it on a picked grey photo with a red square, after a crop to
     * (10,10)-(50,30): the edit's left half is red, its right half grey.
     */
    private static EditImageActivity editedPhoto() throws Exception {
        // a save folder of the test's own: saves are named by the second, and the default folder is
        // fixed for the whole run, so an earlier test's save of the same second would be overwritten
        AppPreferences.setSavePath(RuntimeEnvironment.getApplication().getFilesDir() + "/Saved/");
        // Grey 60x40 with a red square drawn over x 10..29 and y 10..29.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(photo).drawRect(10, 10, 30, 30, paint);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permissions are granted before the editor starts, so its checks see them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.storagePermission());
        // Opens the editor directly, with the path as a single string extra rather than the home's
        // list and TYPE_FEATURE set to FILTER's ordinal.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("SELECTED_PHOTOS", picked.getAbsolutePath())
                .putExtra("TYPE_FEATURE", EditTool.FILTER.ordinal());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, open).setup().get();
        for (int i = 0; i < 100 && editor.photoEditorView.getCurrentBitmap() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        Bitmap shown = editor.photoEditorView.getCurrentBitmap();
        // The crop covers x 10..49 and y 10..29. The red square spans x 10..29, so x 0..19 of the
        // 40x20 edit is red and x 20..39 is grey.
        editor.onCropApplied(Bitmap.createBitmap(shown, 10, 10, 40, 20), CropDialogFragment.CropType.NORMAL);
        idle();
        return editor;
    }

    /** Presses the editor's save button, then the given choice in the quality dialog it opens. */
    private static void save(EditImageActivity editor, int choice) {
        editor.findViewById(R.id.save).performClick();
        idle();
        MakeDialogQualityAds dialog = (MakeDialogQualityAds) editor.getSupportFragmentManager()
                .findFragmentByTag(MakeDialogQualityAds.TAG);
        // choice is a view id inside the dialog. The cast throws if save opened no dialog under
        // that tag, and the click fails if the dialog has no view.
        dialog.getView().findViewById(choice).performClick();
        idle();
    }

    /** Waits for SaveImageTask to open the share screen and returns its intent. */
    private static Intent shareIntent(EditImageActivity editor) throws Exception {
        Intent started = null;
        // Polls about 5 s. If nothing starts, started stays null and the next line throws.
        for (int i = 0; i < 100 && (started = shadowOf(editor).getNextStartedActivity()) == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(SaveAndShareActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static int savedCount() {
        // listFiles returns null while the folder does not exist yet, which counts as 0.
        File[] files = new File(AppPreferences.getSavePath()).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveWritesTheEditShowsItAndTheAlbumListsIt() throws Exception {
        EditImageActivity editor = editedPhoto();
        save(editor, IdRes.tvNormal);
        Intent started = shareIntent(editor);
        File file = new File(started.getStringExtra("path"));

        // getParent drops the trailing slash that the save path keeps.
        assertEquals(AppPreferences.getSavePath(), file.getParent() + "/");
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, written.getWidth());
        assertEquals(20, written.getHeight());
        // (5,10) lies in the red half and (35,10) in the grey half. The thresholds allow small
        // colour changes in the written file.
        assertTrue(Color.red(written.getPixel(5, 10)) > 230 && Color.green(written.getPixel(5, 10)) < 30);
        assertTrue(Math.abs(Color.red(written.getPixel(35, 10)) - Color.red(Color.GRAY)) < 10);

        SaveAndShareActivity share = Robolectric.buildActivity(SaveAndShareActivity.class, started).setup().get();
        // endsWith allows text before the path in the label.
        assertTrue(share.pathText.getText().toString().endsWith(file.getAbsolutePath()));
        // The preview loads asynchronously; this allows up to 50 idles.
        for (int i = 0; i < 50 && !(share.previewImage.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
        }
        assertTrue(share.previewImage.getDrawable() instanceof BitmapDrawable);

        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
        assertTrue(album.mediaPaths.contains(file.getAbsolutePath()));
    }

    @Test
    public void shareButtonsWallpaperViewerAndHome() throws Exception {
        EditImageActivity editor = editedPhoto();
        save(editor, IdRes.tvNormal);
        Intent started = shareIntent(editor);
        File file = new File(started.getStringExtra("path"));
        // WhatsApp is installed; the other apps are not.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        SaveAndShareActivity share = Robolectric.buildActivity(SaveAndShareActivity.class, started).setup().get();

        int[] buttons = {R.id.btn_share_to_fbwall, R.id.btn_share_to_mess, R.id.btn_share_instagram,
                R.id.btn_share_twiter, R.id.btn_share_snapchat, R.id.btn_share_line, R.id.btn_share_wechat,
                R.id.btn_share_defaul_message, R.id.btn_share_telegram, R.id.btn_share_more, R.id.btn_share_whatshap};
        for (int id : buttons) {
            share.findViewById(id).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            Intent send = id == R.id.btn_share_whatshap ? sent : sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(id == R.id.btn_share_whatshap ? Intent.ACTION_SEND : Intent.ACTION_CHOOSER, sent.getAction());
            assertEquals(id == R.id.btn_share_whatshap ? "com.whatsapp" : null, send.getPackage());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The stream URI must end with the saved file's name, tying every share to the file
            // just written.
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(file.getName()));
        }

        share.findViewById(R.id.btn_set_product_wallpaper).performClick();
        // The wallpaper button also starts a chooser, whose inner intent is ACTION_ATTACH_DATA on
        // the file.
        Intent wallpaper = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertTrue(wallpaper.getData().toString().endsWith(file.getName()));

        share.findViewById(R.id.img_preview_product).performClick();
        Intent viewer = shadowOf(share).getNextStartedActivity();
        assertEquals(Dalrezo_PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's path is read from the static AppUtils.photoPaths rather than the intent;
        // the first entry minus AppUtils.pathPrefix must be the file.
        assertEquals(AppUtils.photoPaths.get(0).replace(AppUtils.pathPrefix, ""), file.getAbsolutePath());

        share.findViewById(R.id.app_toolbar_select).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals("com.obravia.libstoryviewer.activity.StoriesActivity", home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void qualityPromptRewardWithoutAdSavesNothingNormalSavesOnce() throws Exception {
        // The test needs the non-premium state so the quality dialog appears; it fails here if
        // preferences say otherwise.
        assertFalse(AppPreferences.isPremium());
        EditImageActivity editor = editedPhoto();
        int before = savedCount();

        save(editor, IdRes.tvWatchAds);
        // Waits in real time as well as looper time, in case the reward attempt finishes off the
        // main thread.
        Thread.sleep(200);
        idle();
        // Without a reward, the only outcome is the no-reward toast: no new file and no share
        // screen.
        assertEquals(editor.getString(StringRes.dont_have_reward), ShadowToast.getTextOfLatestToast());
        assertEquals(before, savedCount());
        assertNull(shadowOf(editor).getNextStartedActivity());

        save(editor, IdRes.tvNormal);
        shareIntent(editor);
        // Exactly one file more than before, so the reward attempt never wrote one late.
        assertEquals(before + 1, savedCount());
    }
}
