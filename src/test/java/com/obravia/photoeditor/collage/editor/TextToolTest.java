/*
 * Drives the text editor dialog through real clicks, carousel drags and taps under Robolectric,
 * then checks the TextStyle it hands back. The open helper attaches a listener that collects each
 * saved style into a shared list, runs the main looper and lays the view out at a fixed size. That
 * order matters because list and carousel children only exist after layout. The tests also check
 * that a style turns into a TextSticker2 that draws in its colour, and that a tapped sticker keeps
 * its colour. Further tests cover a font served by the asset rule and stored after the reward
 * callback, and background padding converted by screen density.
 */
package com.obravia.photoeditor.collage.editor;

import static com.obravia.ServedAssets.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.ServedAssets;
import com.obravia.baseapp.model.TextStyle;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.DialogDownloadFrontText;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.TextEditorDialogFragment;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.editor.sticker.TextSticker2;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The text tool opened the way the editor opens it, and its font download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {
    /**
     * Receives every style passed to onTextEdited, so its size counts the saves: one save click
     * should leave exactly one entry.
     */
    private final List<TextStyle> saved = new ArrayList<>();
    @Rule
    public final ServedAssets assets = new ServedAssets();

    /**
     * Wires the listener before idling, so a save that runs while the looper idles is not lost.
     */
    private TextEditorDialogFragment open(AppCompatActivity activity, TextStyle style) {
        TextEditorDialogFragment dialog = TextEditorDialogFragment.newInstance(activity, style);
        dialog.setListener(new TextEditorDialogFragment.TextEditCallback() {
            @Override
            public void onTextEdited(TextStyle editStyle) {
                saved.add(editStyle);
            }

            @Override
            public void onCancel() {
            }
        });
        // Robolectric's main looper is paused, so the dialog's posted work only runs once it is
        // idled; measuring the view before that could lay out an incomplete view.
        idle();
        layout(dialog.getView());
        return dialog;
    }

    /**
     * Measures with EXACTLY specs and lays out at 1080 by 1920 px, so RecyclerView and ViewPager
     * create child views that getChildAt can reach.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void savedStyleCarriesTextColourAndFontAndItsStickerDrawsTheText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextEditorDialogFragment dialog = open(activity, TextStyle.createDefault());
        View root = dialog.getView();

        // Sets the text directly on the field instead of typing it; the save reads it back from
        // there.
        dialog.editText.setText("Hello");
        // Opening the font panel changes which views are shown, so the root is laid out again
        // before the font list's children are read.
        root.findViewById(R.id.changeFont).performClick();
        layout(root);
        RecyclerView fonts = root.findViewById(R.id.fonts);
        // The third visible row; the test expects it to give font index 2 and file name "7.ttf".
        fonts.getChildAt(2).performClick();
        root.findViewById(R.id.changeColor).performClick();
        idle();
        layout(root);
        // Drag the colour carousel a few swatches along.
        dialog.colorCarousel.beginFakeDrag();
        // Each page step is one page width plus the page margin, so -3.4 times that drags left by
        // a bit more than three swatches, and endFakeDrag lets the carousel settle on a later
        // item. Only colorIndex > 0 is asserted, not an exact index.
        dialog.colorCarousel.fakeDragBy(-3.4f * dialog.colorCarousel.getPageMargin() - 3.4f * dialog.colorCarousel.getWidth());
        dialog.colorCarousel.endFakeDrag();
        layout(root);
        // Save is clicked after the relayout so the carousel's settled position is the one read.
        root.findViewById(R.id.saveChange).performClick();
        idle();

        assertEquals(1, saved.size());
        TextStyle style = saved.get(0);
        assertEquals("Hello", style.getText());
        assertEquals("7.ttf", style.getFontName());
        assertEquals(2, style.getFontIndex());
        assertTrue(style.getColorIndex() > 0);
        // Ties the saved index back to the dialog's colour list: the hex string at that index,
        // once parsed, must equal the stored int colour.
        int colour = Color.parseColor(dialog.colorItems.get(style.getColorIndex()).getColor());
        assertEquals(colour, style.getTextColor());
        // A width above 10 shows the text was measured; it also sizes the bitmap below, which
        // cannot be zero-sized.
        assertTrue(style.getTextWidth() > 10);

        TextSticker2 sticker = new TextSticker2(activity, style);
        // The bitmap is exactly the style's text size, so the sticker's whole drawing falls inside
        // it.
        Bitmap canvasBitmap = Bitmap.createBitmap(style.getTextWidth(), style.getTextHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(canvasBitmap));
        // Only pixels that match the colour exactly are counted. Anti-aliased edges blend with
        // transparency and fail the comparison, so the threshold of 20 needs some solid glyph
        // pixels.
        int inColour = 0;
        for (int x = 0; x < canvasBitmap.getWidth(); x++) {
            for (int y = 0; y < canvasBitmap.getHeight(); y++) {
                if (canvasBitmap.getPixel(x, y) == colour) {
                    inColour++;
                }
            }
        }
        assertTrue("text pixels: " + inColour, inColour > 20);
    }

    @Test
    public void textAddedInTheEditorKeepsItsColourWhenTappedToSelect() throws Exception {
        // Opens the editor with the text tool already chosen, so its text dialog exists on the
        // activity.
        EditImageActivity editor = EditImageActivityTest.openTool(EditTool.TEXT);
        TextEditorDialogFragment dialog = editor.textEditorDialog;
        dialog.editText.setText("Hi");
        layout(dialog.getView());
        dialog.getView().findViewById(R.id.saveChange).performClick();
        idle();
        List<Sticker> stickers = editor.photoEditorView.getStickers();
        // The sticker the save just added is taken to be the last one in the view's list.
        TextSticker2 text = (TextSticker2) stickers.get(stickers.size() - 1);
        int colour = text.textColor;

        // Taps at the sticker's centre in view coordinates: a down and an up 50 ms apart at the
        // same point, with no move between them.
        PointF centre = text.getMappedCenter();
        long now = SystemClock.uptimeMillis();
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0));
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre.x, centre.y, 0));
        idle();
        // The colour read before the tap must be unchanged after the selection handling runs.
        assertEquals(colour, text.textColor);
    }

    @Test
    public void downloadedFontIsStoredAndListed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File root = new File(activity.getCacheDir(), "server");
        // The served file sits under photoup/Fonts with the first name in
        // AssetStore.DOWNLOAD_FONTS; it copies the bundled 00.ttf so the stored bytes can be
        // compared with a real font file.
        File served = new File(root, "photoup/Fonts/" + AssetStore.DOWNLOAD_FONTS[0]);
        served.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/fonts/00.ttf").toPath(), served.toPath());
        assets.serve(root);

        TextEditorDialogFragment editor = open(activity, TextStyle.createDefault());
        // The count before the download; the download should add exactly one item after it.
        int fontsBefore = editor.fontAdapter.getItemCount();
        editor.getView().findViewById(R.id.btn_more_font).performClick();
        idle();
        DialogDownloadFrontText more = null;
        // Searches the parent fragment manager, where the dialog shows its download list; if more
        // than one matches, the last one is kept.
        for (Fragment f : editor.getParentFragmentManager().getFragments()) {
            if (f instanceof DialogDownloadFrontText) {
                more = (DialogDownloadFrontText) f;
            }
        }
        assertNotNull(more);
        RecyclerView list = more.getView().findViewById(IdRes.lv_font_text);
        layout(list);
        // The list is laid out first so its first row exists to be clicked.
        list.getChildAt(0).findViewById(IdRes.btn_download_font).performClick();
        idle();
        File stored = new File(activity.getFilesDir(), "PhotoEditor/Fonts/Sans.ttf");
        // Without premium the download waits behind the reward prompt.
        assertFalse(stored.exists());

        // The rewarded ad reports a reward.
        more.rewardListener.onUserEarnedReward(null);
        // The download finishes off the test thread, so this polls until the font list grows
        // instead of idling once.
        waitFor(() -> editor.fontAdapter.getItemCount() > fontsBefore);

        // Byte equality shows the stored file is the served file, unchanged.
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(stored.toPath()));
        assertEquals(fontsBefore + 1, editor.fontAdapter.getItemCount());
        // The new font is appended at the old end of the list, index fontsBefore, and records the
        // stored file's full path as its third value.
        assertEquals("Sans.ttf", editor.fontItems.get(fontsBefore).getPath());
        assertEquals(stored.getPath(), editor.fontItems.get(fontsBefore).getThird());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void storedBackgroundPaddingIsShownInDpWhenTheColourPanelRestoresTheBackground() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextStyle style = TextStyle.createDefault();
        style.setBackgroundEnabled(true);
        style.setPaddingVertical(10);
        TextEditorDialogFragment dialog = open(activity, style);
        // Restoring the background happens when the colour panel opens, so the padding is read
        // only after that click and an idle.
        dialog.getView().findViewById(R.id.changeColor).performClick();
        idle();
        assertEquals(30, dialog.previewText.getPaddingTop());
    }

    /**
     * Runs every main-looper task that comes due within 1.1 s on Robolectric's virtual clock; no
     * real time passes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
