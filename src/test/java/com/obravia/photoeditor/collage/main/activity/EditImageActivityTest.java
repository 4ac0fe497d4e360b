package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.libstoryviewer.activity.StoriesActivity;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The editor's jobs, started from the home as a user does: tool button, picker, editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    private File photoFile() throws Exception {
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 4; y++) {
                photo.setPixel(x, y, Color.rgb(40 * x, 60 * y, 200));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The home's filter button, the picker's answer with the file, then the editor it opens. */
    private EditImageActivity openFromHome(File file) throws Exception {
        StoriesActivity home = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.fd).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        Intent result = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked)
                .putExtra("TYPE_FEATURE", picker.intent.getIntExtra("TYPE_FEATURE", -1));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);

        Intent open = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), open.getComponent().getClassName());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, open).setup().get();
        for (int i = 0; i < 100 && editor.photoEditorView.getCurrentBitmap() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void pickedPhotoOpensTheEditorOnThatPhotoWithTheToolOpen() throws Exception {
        File file = photoFile();
        EditImageActivity editor = openFromHome(file);

        Bitmap shown = editor.photoEditorView.getCurrentBitmap();
        assertNotNull(shown);
        Bitmap expected;
        try (FileInputStream in = new FileInputStream(file)) {
            expected = BitmapFactory.decodeStream(in);
        }
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
        for (int x = 0; x < expected.getWidth(); x++) {
            for (int y = 0; y < expected.getHeight(); y++) {
                assertEquals(expected.getPixel(x, y), shown.getPixel(x, y));
            }
        }
        assertEquals(EditTool.FILTER, editor.editMode);
        assertEquals(View.VISIBLE, editor.filterLayout.getVisibility());
    }

    @Test
    public void undoBringsBackThePreviousPhotoAndRedoTheNext() throws Exception {
        EditImageActivity editor = openFromHome(photoFile());
        Bitmap original = editor.photoEditorView.getCurrentBitmap();
        Bitmap cropped = Bitmap.createBitmap(original, 1, 1, 3, 2);
        editor.onCropApplied(cropped, CropDialogFragment.CropType.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cropped, editor.photoEditorView.getCurrentBitmap());

        editor.findViewById(R.id.img_undo_main).performClick();
        assertSame(original, editor.photoEditorView.getCurrentBitmap());
        editor.findViewById(R.id.img_redo_main).performClick();
        assertSame(cropped, editor.photoEditorView.getCurrentBitmap());
    }
}
