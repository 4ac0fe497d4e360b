/*
 * Checks that the photo picker lists what the media store reports, minus entries whose files do
 * not exist, and returns the tapped path together with the feature value the caller passed in. A
 * content provider registered under the media store authority answers every query from a static
 * row list. Real files in a temporary folder make two of the three rows exist. ImagePicker's
 * config records a started intent on the host, and the test uses that intent to build the picker
 * activity itself, since Robolectric does not launch it.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The picker lists the images the media store reports and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Real files are needed because the picker's list leaves out rows whose path is missing; JUnit
     * deletes them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Media store stand-in for the test: the images in {@link #rows}, as the picker queries them. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class, so the test cannot hand
         * an instance its data; each row must hold one value per projected column, or
         * MatrixCursor.addRow throws.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers any query with the requested columns and ignores selection and sort, so the
            // row order here is the order the picker sees.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsImagesAndReturnsTheChosenOne() throws Exception {
        File first = folder.newFile("a.jpg");
        File second = folder.newFile("b.png");
        // Cleared first because the static list outlives each test.
        Media.rows.clear();
        Media.rows.add(new Object[]{first.getPath(), "image/jpeg"});
        // Placed between the two real files to show that a missing file is skipped wherever it
        // appears, not only at the end.
        Media.rows.add(new Object[]{"/gone/missing.jpg", "image/jpeg"});
        Media.rows.add(new Object[]{second.getPath(), "image/png"});
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImagePicker.ImagePickerConfig config = ImagePicker.builder();
        config.setPhotoCount(1);
        // 233 is the request code checked below, and 7 is the feature value expected back in the
        // result.
        config.start(host, 233, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(233, started.requestCode);

        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(first.getPath(), second.getPath()), picker.photos);

        // Position 1 is b.png because the missing entry was dropped; with a photo count of 1, one
        // tap finishes the picker.
        picker.grid.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(List.of(second.getPath()), data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS));
        assertEquals(7, data.getIntExtra(ImagePicker.EXTRA_TYPE_FEATURE, -1));
    }
}
