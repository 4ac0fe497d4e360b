/*
 * Tests RemoveProjectNew in Robolectric against an ImageServer started before each test and
 * stopped after it. openAuto shows the tool, waits for hasImageId, optionally clicks the
 * remove-text control, switches to auto mode and waits for detected stickers. tapAndRemove taps
 * the first sticker, ticks the first row of the object list, presses go and waits for
 * mBitmapToEditTest. The tests check which pixels change after removal, the config the server last
 * received on "/inpaint/", and that recreating the activity leaves no fragment under the tool's
 * tag.
 */
package com.obravia.tokuda.fragment;

import static com.obravia.connect.base.store.ImageServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.imagevideostudio.photoeditor.R;
import com.imagevideostudio.photoeditor.ViewIds;
import com.obravia.connect.base.store.ImageServer;
import com.obravia.connect.base.store.ImageServerSupport;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.sell.removetemplate.AbstractSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveProjectNewTest {
    /**
     * The photo's solid fill; the removal test expects every masked pixel to come back as exactly
     * this colour.
     */
    private static final int BACKGROUND = Color.rgb(30, 140, 200);
    private ImageServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps lastConfig from carrying over between tests.
        server = ImageServerSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the tool as the editor does, switches to auto mode and waits for the found objects. */
    private RemoveProjectNew openAuto(Bitmap photo, boolean removeText) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoveProjectNew tool = new RemoveProjectNew(photo, activity);
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), tool, "removeProjectNew");
        waitFor(() -> tool.hasImageId);
        if (removeText) {
            // The text control is clicked before auto mode and removal, and the text test later
            // reads this flag from the inpaint config.
            tool.view.findViewById(ViewIds.tv_remove_text).performClick();
        }
        tool.view.findViewById(ViewIds.ll_auto).performClick();
        // Returns only after detection has produced at least one sticker.
        waitFor(() -> !tool.stickers.isEmpty());
        return tool;
    }

    /** Taps the first found object on the photo, ticks it in the object list and removes it. */
    private void tapAndRemove(RemoveProjectNew tool) throws Exception {
        AbstractSticker sticker = tool.stickers.get(0).getDrawableSticker();
        float[] at = new float[9];
        sticker.getMatrix().getValues(at);
        // The tap point is the matrix translation plus half the sticker size; the matrix's scale
        // and rotation values are not applied.
        float x = at[Matrix.MTRANS_X] + sticker.getWidth() / 2f, y = at[Matrix.MTRANS_Y] + sticker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form the tap on the sticker view.
        tool.rlStickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tool.rlStickerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tool.objectFragment.getView().findViewById(R.id.object_list);
        // A RecyclerView that has never been laid out has no bound holders, so it is measured and
        // laid out in a fixed 320 by 400 box before row 0 is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        tool.view.findViewById(ViewIds.fl_go).performClick();
        waitFor(() -> tool.mBitmapToEditTest != null);
    }

    @Test
    public void removingATappedObjectInpaintsOnlyInsideItsMask() throws Exception {
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        // drawRect fills x 40 to 79 and y 30 to 69, which matches the inMask test below.
        new Canvas(photo).drawRect(40, 30, 80, 70, paint(Color.RED));
        RemoveProjectNew tool = openAuto(photo, false);
        // The single red block must yield exactly one detected object.
        assertEquals(1, tool.stickers.size());

        tapAndRemove(tool);

        Bitmap result = tool.mBitmapToEditTest;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                boolean inMask = x >= 40 && x < 80 && y >= 30 && y < 70;
                // Outside the mask each pixel must equal the original photo; inside it each must
                // equal BACKGROUND.
                assertEquals("pixel " + x + "," + y, inMask ? BACKGROUND : photo.getPixel(x, y), result.getPixel(x, y));
            }
        }
        // The photo layer of the sticker view now shows the inpainted photo.
        Bitmap shown = ((BitmapDrawable) tool.rlStickerView.stickerList.get(1).getDrawable()).getBitmap();
        // Scales photo column 60, the middle of the mask, to the shown bitmap's width. For
        // example, a width of 320 gives column 120; the row is the vertical centre, inside the
        // mask.
        assertEquals(BACKGROUND, shown.getPixel(shown.getWidth() * 60 / 160, shown.getHeight() / 2));
        // The config is compared as an exact string, spacing included.
        assertEquals("{\"remove_text\": false}", server.lastConfig("/inpaint/"));
    }

    @Test
    public void removeTextOnAPhotoWithTextAsksTheServerWithTheTextFlag() throws Exception {
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint text = paint(Color.BLACK);
        text.setTextSize(40);
        // Black 40-pixel text "Hi" with its baseline at y 80 gives the photo text to detect.
        new Canvas(photo).drawText("Hi", 40, 80, text);
        RemoveProjectNew tool = openAuto(photo, true);

        tapAndRemove(tool);

        // Only the flag sent to the server is checked here, not the pixels of the result.
        assertEquals("{\"remove_text\": true}", server.lastConfig("/inpaint/"));
    }

    @Test
    public void aRotationClosesTheToolThatLostItsPhoto() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        DialogFragmentUtils.showFragmentSafely(controller.get().getSupportFragmentManager(), new RemoveProjectNew(photo, controller.get()), "removeProjectNew");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity; the tool got its photo only through its
        // constructor and is expected not to be restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("removeProjectNew"));
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }
}
