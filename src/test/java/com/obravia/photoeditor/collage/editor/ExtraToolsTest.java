/*
 * Opens the editor's other tools on small generated bitmaps and checks their output pixels. Each
 * tool is a dialog fragment shown on Host, or an activity built directly. Saved bitmaps go into
 * the static results list, whether through a listener or through Host.onResult. click() presses a
 * tool's button and polls the looper until a result arrives. The helpers halves and square build
 * the photos, so every asserted pixel can be traced back to a known colour.
 */
package com.obravia.photoeditor.collage.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.PersonPhoto;
import com.obravia.colorizer.ColorizeLauncher;
import com.obravia.colorizer.activity.DialogColorize;
import com.obravia.eraser.CutOutDialog;
import com.obravia.glitchimage.activity.PictureEffectActivity;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.ColorSplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoinmotion.EditMotionImageActivity;
import com.obravia.photosolutions.main.dispersionmodule.activity.DispersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The editor's tools without a class of their own in the first commit, opened as the editor opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtraToolsTest {
    /** Hosts the tools; colour splash hands its result to the host. */
    public static class Host extends FragmentActivity implements ColorSplashDialog.ColorSplashListener {
        /**
         * Colour splash reports to its host activity, so Host adds those results to the same list
         * the listeners use.
         */
        @Override
        public void onResult(Bitmap bitmap) {
            results.add(bitmap);
        }
    }

    /**
     * Static, so Host and the tests share it. show() clears it; tests that open a dialog another
     * way clear it themselves.
     */
    static final List<Bitmap> results = new ArrayList<>();
    /**
     * A fresh host activity for each test instance.
     */
    final Host host = Robolectric.buildActivity(Host.class).setup().get();

    /** w x h photo: colour a left of x = split, colour b from it on. */
    static Bitmap halves(int w, int h, int split, int a, int b) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Pixels left of split get colour a, the rest get b; a split equal to w gives all a.
        // halves(100, 20, 30, RED, BLUE) makes columns 0..29 red and 30..99 blue.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) bitmap.setPixel(x, y, x < split ? a : b);
        return bitmap;
    }

    /** The same with a square of colour c over (s, s)..(e, e). */
    static Bitmap square(int size, int s, int e, int bg, int c) {
        // A split equal to size fills the whole picture with bg. The square then covers s..e−1 on
        // both axes.
        Bitmap bitmap = halves(size, size, size, bg, bg);
        for (int y = s; y < e; y++) for (int x = s; x < e; x++) bitmap.setPixel(x, y, c);
        return bitmap;
    }

    void show(DialogFragment dialog, String tag) {
        results.clear();
        // Clears old results, shows the dialog, then runs a second of looper time so its view and
        // first render exist.
        DialogFragmentUtils.showFragmentSafely(host.getSupportFragmentManager(), dialog, tag);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Shows the cut-out tool in the given mode, its saves going to results. */
    CutOutDialog showCutOut(Bitmap photo, int mode, Bitmap person) {
        CutOutDialog dialog = new CutOutDialog(host, photo, mode, person);
        dialog.setListener(new CutOutDialog.CutOutListener() {
            @Override
            public void onSave(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onDismiss() {
            }
        });
        show(dialog, CutOutDialog.TAG);
        return dialog;
    }

    /** Clicks the dialog's button number i (after the preview) and waits for a result. */
    static Bitmap click(DialogFragment dialog, int i) throws InterruptedException {
        ViewGroup root = (ViewGroup) dialog.getView();
        // Child 0 of the dialog's root is taken as the preview. Child 1 is the button itself, or a
        // group whose child i is pressed; in the first case i is ignored.
        View button = root.getChildAt(1) instanceof ViewGroup ? ((ViewGroup) root.getChildAt(1)).getChildAt(i) : root.getChildAt(1);
        button.performClick();
        // Up to 500 rounds of one second of looper time plus a 10 ms sleep. If nothing arrives,
        // results.get(0) throws IndexOutOfBoundsException.
        for (int n = 0; n < 500 && results.isEmpty(); n++) {
            idle();
            Thread.sleep(10);
        }
        return results.get(0);
    }

    @Test
    public void beautySmoothsThePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A black and white checkerboard. Smoothing mixes neighbours, so the centre's red channel
        // must land between 100 and 155 instead of 0 or 255.
        for (int y = 0; y < 20; y++) for (int x = 0; x < 20; x++) photo.setPixel(x, y, (x + y) % 2 == 0 ? Color.BLACK : Color.WHITE);
        results.clear();
        BeautyDialog dialog = BeautyDialog.show(host, photo, results::add);
        idle();
        int p = click(dialog, 0).getPixel(10, 10);
        assertTrue(Color.red(p) > 100 && Color.red(p) < 155);
    }

    @Test
    public void cutOutErasesWhereTheBrushWent() throws Exception {
        CutOutDialog dialog = showCutOut(halves(100, 100, 100, Color.RED, Color.RED), 1, null);
        View preview = ((ViewGroup) dialog.getView()).getChildAt(0);
        // The preview is laid out at 200 × 200 over a 100 × 100 photo. If the photo fills the
        // view, the touch at (40, 40) reaches photo pixel (20, 20).
        preview.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 200, 200);
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 40, 0));
        Bitmap result = click(dialog, 0);
        // Erased pixels become fully transparent; (80, 80), far from the touch, stays red.
        assertEquals(0, Color.alpha(result.getPixel(20, 20)));
        assertEquals(Color.RED, result.getPixel(80, 80));
    }

    @Test
    public void removeBackgroundKeepsOnlyThePerson() throws Exception {
        // The person is a white square on transparent covering 30..69, lined up with the green
        // square in the photo. Mode 3 must clear the blue outside it and keep the green inside.
        Bitmap person = square(100, 30, 70, Color.TRANSPARENT, Color.WHITE);
        CutOutDialog dialog = showCutOut(square(100, 30, 70, Color.BLUE, Color.GREEN), 3, person);
        Bitmap result = click(dialog, 0);
        assertEquals(0, Color.alpha(result.getPixel(10, 10)));
        assertEquals(Color.GREEN, result.getPixel(50, 50));
    }

    @Test
    public void enhanceBrightensADullPhoto() {
        // Left half grey 100, right half grey 150. Enhancing is expected to stretch these to pure
        // black and pure white, and dialog.result is read straight after show() has idled.
        EnhancePhotoDialog dialog = new EnhancePhotoDialog(host, halves(40, 10, 20, Color.rgb(100, 100, 100), Color.rgb(150, 150, 150)));
        show(dialog, "enhancePhotoDialog");
        assertEquals(Color.BLACK, dialog.result.getPixel(5, 5));
        assertEquals(Color.WHITE, dialog.result.getPixel(35, 5));
    }

    @Test
    public void enhancerSaveGoesIntoTheEditorsHistoryAndCloseLeavesThePhoto() throws Exception {
        EditImageActivity editor = EditImageActivityTest.openFromHome(EditImageActivityTest.photoFile());
        // Opening from the home starts on the filter tool; back closes it so the tool list can be
        // used.
        editor.onBackPressed(); // closes the filter tool the home asked for
        PersonPhoto.settle();
        Bitmap photo = editor.photoEditorView.getCurrentBitmap();
        editor.editingToolsAdapter.listener.onToolSelected(EditTool.ENHANCER);
        PersonPhoto.settle();
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("enhancePhotoDialog")).requireDialog().onBackPressed();
        // Back on the enhancer dialog must leave the very same bitmap object in place.
        PersonPhoto.settle();
        assertSame(photo, editor.photoEditorView.getCurrentBitmap());

        editor.editingToolsAdapter.listener.onToolSelected(EditTool.ENHANCER);
        PersonPhoto.settle();
        EnhancePhotoDialog dialog = (EnhancePhotoDialog) editor.getSupportFragmentManager().findFragmentByTag("enhancePhotoDialog");
        ((ViewGroup) dialog.getView()).getChildAt(1).performClick();
        // Child 1 of the dialog's root applies dialog.result as the editor's bitmap. One undo must
        // restore the earlier object.
        PersonPhoto.settle();
        assertSame(dialog.result, editor.photoEditorView.getCurrentBitmap());
        editor.findViewById(R.id.img_undo_main).performClick();
        assertSame(photo, editor.photoEditorView.getCurrentBitmap());
    }

    @Test
    public void mirrorReflectsTheLeftHalf() throws Exception {
        results.clear();
        MirrorImageDialog dialog = MirrorImageDialog.create(host, halves(100, 20, 30, Color.RED, Color.BLUE), host, results::add);
        idle();
        // Red covers columns 0..29 and blue 30..99. Reflecting the left half onto the right puts
        // 99 − 90 = 9 (red) at x 90 and 99 − 50 = 49 (blue) at x 50.
        Bitmap result = click(dialog, 0);
        assertEquals(Color.BLUE, result.getPixel(50, 10));
        assertEquals(Color.RED, result.getPixel(90, 10));
    }

    @Test
    public void colorizeColoursAGreyPhotoAndComparesBoth() throws Exception {
        // A split equal to the width makes the whole photo grey 128; the second colour is never
        // used.
        Bitmap grey = halves(100, 20, 100, Color.rgb(128, 128, 128), 0);
        DialogColorize dialog = new DialogColorize(host, grey, host);
        dialog.setColorizeListener(path -> new ColorizeLauncher(host, Host.class, path).launch());
        show(dialog, "dialogColorize");

        Bitmap shown = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        View compare = dialog.compareView;
        compare.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        compare.layout(0, 0, 100, 20);
        // The compare view is drawn into a 100 × 20 bitmap. Its left side must be coloured (red
        // and blue differ) and its right side still the original grey.
        compare.draw(new Canvas(shown));
        assertNotEquals(Color.red(shown.getPixel(10, 10)), Color.blue(shown.getPixel(10, 10)));
        assertEquals(Color.rgb(128, 128, 128), shown.getPixel(90, 10));

        ((ViewGroup) dialog.getView()).getChildAt(1).performClick();
        // Child 1 saves and starts Host through ColorizeLauncher. SELECTED_PHOTOS carries the
        // saved file's path, which is read back and must be red-tinted by more than 20.
        Intent started = shadowOf(host).getNextStartedActivity();
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(started.getStringExtra("SELECTED_PHOTOS"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertTrue(Color.red(saved.getPixel(50, 10)) > Color.blue(saved.getPixel(50, 10)) + 20);
    }

    @Test
    public void dispersionScattersThePersonsEdge() throws Exception {
        // White 100 × 100 with a black square over 30..69.
        DispersionActivity dialog = new DispersionActivity(host, host, square(100, 30, 70, Color.WHITE, Color.BLACK));
        dialog.setListener(results::add);
        show(dialog, "dispersionEdit");
        Bitmap result = click(dialog, 0);
        int outside = 0, goneFromEdge = 0;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                boolean inSquare = x >= 30 && x < 70 && y >= 30 && y < 70;
                // Dispersion must move over 20 black pixels outside the square and open over 20
                // white pixels inside it, while the centre stays black.
                if (!inSquare && result.getPixel(x, y) == Color.BLACK) outside++;
                if (inSquare && result.getPixel(x, y) == Color.WHITE) goneFromEdge++;
            }
        }
        assertTrue(outside > 20 && goneFromEdge > 20);
        assertEquals(Color.BLACK, result.getPixel(50, 50));
    }

    @Test
    public void photoInMotionReturnsThroughThePlaceholder() {
        Bitmap photo = halves(100, 20, 50, Color.BLACK, Color.WHITE);
        // The activity reads its photo from the static MainApp.placeholderBitmap and writes its
        // result back there.
        MainApp.placeholderBitmap = photo;
        EditMotionImageActivity activity = Robolectric.buildActivity(EditMotionImageActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the content root finishes the activity. The pixel at (55, 10) was white and
        // must now have a red channel between 50 and 205.
        root.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        int p = MainApp.placeholderBitmap.getPixel(55, 10);
        assertTrue(Color.red(p) > 50 && Color.red(p) < 205);
        // Reset so no other test sees this bitmap.
        MainApp.placeholderBitmap = null;
    }

    @Test
    public void pictureEffectHandsBackTheGlitch() throws Exception {
        PictureEffectActivity dialog = new PictureEffectActivity(host, host, halves(100, 20, 50, Color.BLACK, Color.WHITE));
        dialog.setListener(results::add);
        show(dialog, "glitchImage");
        // The glitch is expected to turn (48, 10), just inside the black half, pure red.
        assertEquals(Color.RED, click(dialog, 0).getPixel(48, 10));
    }

    @Test
    public void colourSplashKeepsTheTappedColour() throws Exception {
        results.clear();
        // show() ties the dialog to the host, so the result arrives through Host.onResult.
        ColorSplashDialog dialog = ColorSplashDialog.show(host, halves(100, 20, 50, Color.RED, Color.BLUE));
        idle();
        Bitmap result = click(dialog, 0);
        // The blue half stays blue, while the red half turns grey with equal red, green and blue.
        assertEquals(Color.BLUE, result.getPixel(80, 10));
        int p = result.getPixel(20, 10);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
    }
}
