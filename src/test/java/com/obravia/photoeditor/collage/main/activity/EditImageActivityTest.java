/*
 * Drives the photo editor as a user reaches it: the home's button, a faked picker answer, and then
 * the editor loading that file. On the loaded editor it checks undo, redo and compare, opens and
 * closes every tool in the list, and adds picked photos as stickers. The public static helpers
 * build this path step by step for other tests to reuse. Picker results are injected with
 * ShadowActivity.receiveResult, and the main looper is pumped until the editor's asynchronous
 * loads finish. AppConfig.changeHairEnabled is static, so the tool test sets it back to false
 * after changing it.
 */
package com.obravia.photoeditor.collage.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.PersonPhoto;
import com.obravia.ServedAssets;
import com.obravia.libappglobal.utils.AppConfig;
import com.obravia.libmaskpeople.MaskPeopleDialog;
import com.obravia.libstoryviewer.activity.StoriesActivity;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;

import org.junit.Rule;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The editor's jobs, started from the home as a user does: tool button, picker, editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * Shared by the tests; only the tool-list test calls serve on it, with a folder under the
     * app's cache.
     */
    @Rule
    public final ServedAssets assets = new ServedAssets();

    /**
     * Writes a 60x40 PNG under the fixed name picked.png, so each call overwrites the last.
     * Columns 15..44 on rows 8..39 get a gradient and everything else is white. For example,
     * (20,10) is rgb(80,60,200), and the largest values stay under 255 (4*44 = 176, 6*39 = 234).
     */
    public static File photoFile() throws Exception {
        // A coloured block (the person the segmentation finds) on a white ground.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                boolean person = x >= 15 && x < 45 && y >= 8;
                photo.setPixel(x, y, person ? Color.rgb(4 * x, 6 * y, 200) : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so decoding the file gives back exactly these
            // pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The home's filter button, the picker's answer with the file, then the editor it opens. */
    public static EditImageActivity openFromHome(File file) throws Exception {
        StoriesActivity home = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        // Runs the home's startup posts before the click looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.fd).performClick();
        // The click must start an activity for a result; if it does not, this returns null and the
        // next field access throws.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        // The fake answer echoes back the TYPE_FEATURE the home sent, with -1 if there was none,
        // along with the file path in a list extra.
        Intent result = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked)
                .putExtra("TYPE_FEATURE", picker.intent.getIntExtra("TYPE_FEATURE", -1));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);

        // Robolectric records started activities but does not launch them, so the editor is built
        // here from the recorded intent.
        Intent open = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), open.getComponent().getClassName());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, open).setup().get();
        // The bitmap loads asynchronously. This polls up to 100 times, running the looper and
        // sleeping 50 ms, for about 5 s at most. If no bitmap ever appears, the loop just ends and
        // the caller's assertions fail.
        for (int i = 0; i < 100 && editor.photoEditorView.getCurrentBitmap() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The editor on photoFile() as the home opens it, its filter tool closed, then the tool tapped in its list. */
    public static EditImageActivity openTool(EditTool tool) throws Exception {
        EditImageActivity editor = openFromHome(photoFile());
        editor.onBackPressed(); // closes the filter tool the home asked for
        settle();
        // Calls the adapter's listener directly rather than clicking a row, so it works whether or
        // not the row is laid out.
        editor.editingToolsAdapter.listener.onToolSelected(tool);
        settle();
        return editor;
    }

    /** The picker the editor started last answers OK with the photo. */
    public static void answerPicker(EditImageActivity editor, Bitmap photo) throws Exception {
        // Answers whatever the editor last started for a result, which must exist or .intent
        // throws. Unlike openFromHome, it sends no TYPE_FEATURE back and reuses one file name.
        File file = new File(editor.getFilesDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        ShadowActivity shadow = shadowOf(editor);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        settle();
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
        // Checks all 2400 pixels, so the editor must show the file unscaled and unchanged.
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
        // A 3x2 piece taken at (1,1), passed straight to the crop callback without opening the
        // crop dialog.
        Bitmap cropped = Bitmap.createBitmap(original, 1, 1, 3, 2);
        editor.onCropApplied(cropped, CropDialogFragment.CropType.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks identity, so the editor must show the very object it was handed, not a
        // copy.
        assertSame(cropped, editor.photoEditorView.getCurrentBitmap());

        // Undo and redo take effect synchronously on click, so no idling sits between them and the
        // checks.
        editor.findViewById(R.id.img_undo_main).performClick();
        assertSame(original, editor.photoEditorView.getCurrentBitmap());
        editor.findViewById(R.id.img_redo_main).performClick();
        assertSame(cropped, editor.photoEditorView.getCurrentBitmap());

        View compare = editor.findViewById(R.id.img_compare_main);
        // With a single edit made, pressing compare shows the photo as loaded, and releasing
        // brings the edit back.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(original, editor.photoEditorView.getCurrentBitmap());
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertSame(cropped, editor.photoEditorView.getCurrentBitmap());
    }

    /** Runs the main looper while the tools' background tasks finish. */
    private static void settle() throws InterruptedException {
        PersonPhoto.settle();
    }

    /**
     * Fragments kept after dismissal have a null or hidden dialog and are skipped; the first
     * fragment showing a dialog wins.
     */
    private static DialogFragment shownDialog(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void eachToolOfTheListOpensAndClosesBackToTheEditorOnThePhoto() throws Exception {
        assets.serve(new File(RuntimeEnvironment.getApplication().getCacheDir(), "assets"));
        EditImageActivity editor = openFromHome(photoFile());
        editor.onBackPressed(); // closes the filter tool the home asked for
        settle();
        Bitmap photo = editor.photoEditorView.getCurrentBitmap();
        FragmentManager fragments = editor.getSupportFragmentManager();
        ShadowActivity shadow = shadowOf(editor);
        View toolList = editor.bottomRecycler;
        Set<EditTool> tools = new LinkedHashSet<>();
        // Building the adapter with the flag off and then on gathers the tools of both lists. The
        // LinkedHashSet keeps each tool once, in list order.
        for (boolean hair : new boolean[] {false, true}) { // the list offers change hair when the flag is set
            AppConfig.changeHairEnabled = hair;
            for (EditingToolsAdapter.ToolItem item : new EditingToolsAdapter(editor, editor).tools) {
                tools.add(item.type);
            }
        }
        // The flag is static, so it is reset before the tools run and before other tests see it.
        AppConfig.changeHairEnabled = false;
        for (EditTool tool : tools) {
            editor.editingToolsAdapter.listener.onToolSelected(tool);
            settle();
            DialogFragment dialog = shownDialog(fragments);
            if (dialog instanceof MaskPeopleDialog) { // the person's mask first; keeping it opens the tool
                dialog.requireView().findViewById(R.id.img_back_mask_people).performClick();
                settle();
                dialog = shownDialog(fragments);
            }
            // A tool counts as opened when it shows a dialog, starts an activity for a result, or
            // hides or slides away the tool list for its own panel.
            ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
            boolean panel = toolList.getVisibility() != View.VISIBLE || toolList.getTranslationY() != 0;
            assertTrue(tool + " opens", dialog != null || picker != null || panel);

            if (dialog != null) {
                // Back is sent to the dialog itself, as a user's back key would be.
                dialog.requireDialog().onBackPressed();
            }
            if (picker != null) {
                // The picker is cancelled, so the tool must leave the photo unchanged.
                shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            }
            settle();
            // Some tools still show their own panel after the dialog or picker closes; one more
            // editor back press closes it.
            if (toolList.getVisibility() != View.VISIBLE || toolList.getTranslationY() != 0) {
                editor.onBackPressed(); // the tool's panel
                settle();
            }
            assertNull(tool + " closes", shownDialog(fragments));
            assertEquals(tool + " shows the tools", View.VISIBLE, toolList.getVisibility());
            assertEquals(tool + " shows the tools", 0f, toolList.getTranslationY(), 0f);
            assertFalse(tool + " stays in the editor", editor.isFinishing());
            // The same bitmap object must still be shown after opening and cancelling every tool.
            assertSame(tool + " keeps the photo", photo, editor.photoEditorView.getCurrentBitmap());
        }
    }

    @Test
    public void addImageAndAddPeoplePutThePickedPhotoOnTheEditorAsASticker() throws Exception {
        File file = photoFile();
        EditImageActivity editor = openFromHome(file);
        editor.onBackPressed();
        settle();
        Bitmap expected = BitmapFactory.decodeFile(file.getAbsolutePath());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        ShadowActivity shadow = shadowOf(editor);
        for (EditTool tool : new EditTool[] {EditTool.ADDIMAGE, EditTool.ADDPEOPLE}) {
            editor.editingToolsAdapter.listener.onToolSelected(tool);
            // Each of the two tools must start a picker; if one does not, picker is null and the
            // next line throws.
            ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
            settle();

            List<Sticker> stickers = editor.photoEditorView.getStickers();
            assertEquals(tool + " adds a sticker", 1, stickers.size());
            Bitmap added = ((BitmapDrawable) ((DrawableSticker) stickers.get(0)).getDrawable()).getBitmap();
            assertEquals(expected.getWidth(), added.getWidth());
            assertEquals(expected.getHeight(), added.getHeight());
            // (30,20) is inside the coloured block and (2,2) is on the white ground, so both must
            // match the file in the sticker.
            assertEquals(expected.getPixel(30, 20), added.getPixel(30, 20));
            assertEquals(expected.getPixel(2, 2), added.getPixel(2, 2));

            editor.findViewById(R.id.imgCloseSticker).performClick(); // the sticker panel's close: back to the tools
            settle();
            assertFalse(editor.isFinishing());
        }
    }
}
