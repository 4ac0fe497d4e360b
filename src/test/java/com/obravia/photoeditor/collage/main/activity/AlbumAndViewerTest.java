/*
 * Covers the album of the save folder and the photo viewer it opens. setUp points the save path at
 * a private folder and writes two small PNGs with different modification times, so the album's
 * newest-first order is known. openViewer opens the album, taps the first entry, and builds the
 * viewer from the intent the album started. menu opens the viewer's context menu and taps a row by
 * index. Each test then checks one row: delete, share, wallpaper, properties or edit.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The album of the save folder and the viewer it opens, with the viewer's menu actions. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndViewerTest {
    /**
     * Written in setUp; newer is the file the viewer shows, and older must survive a delete of
     * newer.
     */
    private File older;
    private File newer;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File photo(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 6 picture, the size the properties dialog must report.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album sorts by this time, so the two fixed values decide which file comes first.
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // a folder of the test's own: the default one is fixed for the whole run and holds other tests' saves
        AppPreferences.setSavePath(RuntimeEnvironment.getApplication().getFilesDir() + "/Album/");
        File dir = new File(AppPreferences.getSavePath());
        dir.mkdirs();
        older = photo(dir, "older.png", 1_600_000_000_000L);
        newer = photo(dir, "newer.png", 1_700_000_000_000L);
    }

    /** Opens the album, taps its first photo and opens the viewer the way the album asks for it. */
    private Dalrezo_PhotoViewActivity openViewer() {
        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
        // Newest first: newer's later modification time puts it before older.
        assertEquals(List.of(newer.getAbsolutePath(), older.getAbsolutePath()), album.mediaPaths);
        album.albumGrid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(888, started.requestCode);
        assertEquals(Dalrezo_PhotoViewActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the viewer is built from it here.
        return Robolectric.buildActivity(Dalrezo_PhotoViewActivity.class, started.intent).setup().get();
    }

    /** Opens the viewer's context menu and taps one of its rows. */
    private static void menu(Dalrezo_PhotoViewActivity viewer, int row) {
        viewer.findViewById(R.id.app_toolbar_select).performClick();
        idle();
        // Finds the menu fragment under the tag ContextMenuDialogFragment.w; its root view holds
        // one child per menu row, so the row index selects the action.
        ContextMenuDialogFragment menu = (ContextMenuDialogFragment) viewer.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.w);
        ((ViewGroup) menu.getView()).getChildAt(row).performClick();
        idle();
    }

    @Test
    public void deleteRemovesTheFileAfterConfirming() {
        Dalrezo_PhotoViewActivity viewer = openViewer();
        // Row 4 is delete, and it only asks for confirmation, as the next assertion shows.
        menu(viewer, 4);
        assertTrue(newer.exists());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // After deleting, the viewer finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareWallpaperAndProperties() {
        Dalrezo_PhotoViewActivity viewer = openViewer();
        menu(viewer, 1);
        // The started intent carries the share intent as EXTRA_INTENT, and its stream must be the
        // file being viewed.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("newer.png"));

        menu(viewer, 5);
        // Row 5 likewise wraps an ATTACH_DATA intent whose data points at the viewed file.
        Intent wallpaper = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertTrue(wallpaper.getData().toString().endsWith("newer.png"));

        menu(viewer, 3);
        AlertDialog properties = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) properties.findViewById(android.R.id.message)).getText().toString();
        // The properties text must show the file name and the 8 x 6 size written in setUp.
        assertTrue(text, text.contains("newer.png") && text.contains("8 x 6"));
    }

    @Test
    public void editRowOpensTheEditorOnThePickedPhoto() {
        Dalrezo_PhotoViewActivity viewer = openViewer();
        // Row 2 first starts the picker for a result; receiveResult then hands that result to the
        // viewer as if the picker had returned.
        menu(viewer, 2);
        ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_CODE, picker.requestCode);
        Intent picked = new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS,
                new ArrayList<>(List.of(older.getAbsolutePath())));
        shadowOf(viewer).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        Intent editor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the picked path as a single string under the same key the picker used
        // for its list.
        assertEquals(older.getAbsolutePath(), editor.getStringExtra(ImagePicker.EXTRA_SELECTED_PHOTOS));
    }
}
