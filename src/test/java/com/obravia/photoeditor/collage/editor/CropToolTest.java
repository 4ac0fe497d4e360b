/*
 * Tests CropDialogFragment with native graphics on a 200x100 two-colour photo, reading results
 * from a callback that appends to the results list. The square test picks the ratio list's second
 * entry and saves, then rotates and saves again. The drag test maps photo coordinates to view
 * coordinates through the image matrix and drags the frame's corner. The back test holds the crop
 * task on the serial AsyncTask queue with SerialTasks and presses back before letting it run.
 * waitForResults polls with sleeps and looper runs because saving finishes asynchronously.
 */
package com.obravia.photoeditor.collage.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.obravia.SerialTasks;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The crop tool opened the way the editor opens it, on a 200x100 photo: red left half, blue right half. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropToolTest {
    /**
     * Shared by every callback in a test, so the square test reads its two crops at indexes 0 and
     * 1.
     */
    private final List<Bitmap> results = new ArrayList<>();

    @Test
    public void squareCropAndRotation() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = photo();
        CropDialogFragment.CropCallback callback = (bitmap, type) -> results.add(bitmap);

        // 1:1: the centred square, half red and half blue.
        CropDialogFragment dialog = CropDialogFragment.show(activity, callback, photo, CropDialogFragment.CropType.NORMAL);
        idle();
        RecyclerView ratios = dialog.getView().findViewById(IdRes.fixed_ratio_list);
        // Measured and laid out by hand so the ratio list has children to click.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 1000, 100);
        // The click goes to the row's aspect_ratio_preview view, not to the row itself.
        ratios.getChildAt(1).findViewById(IdRes.aspect_ratio_preview).performClick();
        dialog.getView().findViewById(IdRes.imgSave).performClick();
        waitForResults(1);
        Bitmap square = results.get(0);
        // The centred 100x100 square of the 200x100 photo spans x 50 to 150, so crop x 25 (photo x
        // 75) is red and crop x 75 (photo x 125) is blue.
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(Color.RED, square.getPixel(25, 50));
        assertEquals(Color.BLUE, square.getPixel(75, 50));

        // Rotate, free crop: the photo turned a quarter, red on top.
        dialog = CropDialogFragment.show(activity, callback, photo, CropDialogFragment.CropType.NORMAL);
        idle();
        // Rotation with no ratio chosen; the 100x200 result shows the whole turned photo is kept.
        dialog.getView().findViewById(IdRes.rotate).performClick();
        dialog.getView().findViewById(IdRes.imgSave).performClick();
        waitForResults(2);
        Bitmap turned = results.get(1);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // Red on top means a clockwise quarter turn: the photo's left half became the top.
        assertEquals(Color.RED, turned.getPixel(50, 50));
        assertEquals(Color.BLUE, turned.getPixel(50, 150));
    }

    @Test
    public void freeCropGivesTheRegionDraggedTo() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CropDialogFragment dialog = CropDialogFragment.show(activity, (bitmap, type) -> results.add(bitmap), photo(),
                CropDialogFragment.CropType.NORMAL);
        idle();
        // Drag the frame's top-left corner from the photo's 0,0 to its 50,40, where the view shows them.
        CropImageView cropView = dialog.getView().findViewById(IdRes.crop_view);
        float[] points = {0, 0, 50, 40};
        // mapPoints rewrites both photo points in place into the coordinates where the view draws
        // the scaled photo.
        cropView.getImageMatrix().mapPoints(points);
        // Padding is added to the mapped points to reach the view's touch coordinates.
        float dx = cropView.getPaddingLeft();
        float dy = cropView.getPaddingTop();
        // Down on the frame's top-left corner, then a move to the mapped 50,40 and an up there;
        // the event times only need to increase.
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0] + dx, points[1] + dy, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, points[2] + dx, points[3] + dy, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, points[2] + dx, points[3] + dy, 0));
        dialog.getView().findViewById(IdRes.imgSave).performClick();
        waitForResults(1);

        // The photo's 50,40 .. 200,100: red up to its x = 100, blue after.
        Bitmap region = results.get(0);
        // From 50,40 to 200,100 gives 150x60; the photo's red ends at x 100, which is crop x 50,
        // so 49 is the last red column and 50 the first blue.
        assertEquals(150, region.getWidth());
        assertEquals(60, region.getHeight());
        assertEquals(Color.RED, region.getPixel(49, 30));
        assertEquals(Color.BLUE, region.getPixel(50, 30));
    }

    @Test
    public void backWhileCroppingDropsTheCropAndFreesTheEditor() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CropDialogFragment dialog = CropDialogFragment.show(activity, (bitmap, type) -> results.add(bitmap), photo(),
                CropDialogFragment.CropType.NORMAL);
        idle();
        // Created before the task is executed, so the crop queues behind the blocker it posts.
        SerialTasks tasks = new SerialTasks();
        dialog.new CropTask().execute(); // as the save button's ad close starts it
        dialog.requireDialog().onBackPressed();
        idle();
        // Lets the crop run after the dialog is gone; no result may reach the callback, and the
        // touch block must be cleared.
        tasks.finish();

        assertEquals(0, results.size());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** 200x100: red left half, blue right half. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        return photo;
    }

    private static void idle() {
        // Moves the main looper's clock by 100 ms, running posted work and anything delayed by
        // less than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void waitForResults(int count) throws InterruptedException {
        // Up to 400 rounds of 25 ms plus a looper run, about 10 s, stopping early once enough
        // results arrive; the assert then fails if the crop never finished.
        for (int i = 0; i < 400 && results.size() < count; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(count, results.size());
    }
}
