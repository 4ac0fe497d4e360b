/*
 * Builds the synthetic person photo the tool tests share, runs it through the image segmentation
 * analyzer, and drives Robolectric's paused main looper and the AsyncTask serial executor so that
 * asynchronous work completes inside a test. make() supplies the bitmap. segment() needs the
 * looper idled so the analyzer's success listener can run. settle() is the stronger wait, used
 * after UI actions that start background tasks. All members are static and no state is kept
 * between calls.
 */
package com.obravia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Looper;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The photo the person-tool tests use, segmented the way the editor segments it (EditImageActivity.runSegmentation). */
public final class PersonPhoto {
    /**
     * Tests sample this colour away from the figure. For example, photo point (150, 40) lies
     * outside it and keeps this colour.
     */
    public static final int BACKGROUND = Color.rgb(230, 230, 230);
    public static final int FIGURE = Color.rgb(200, 30, 30);

    private PersonPhoto() {
    }

    /** 200x200 light grey, with a red figure: a head circle over a body x 20..60, y 100..180. */
    public static Bitmap make() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint();
        paint.setColor(FIGURE);
        canvas.drawRect(20, 100, 60, 180, paint);
        // The head spans x 26..54 and y 71..99, so it sits just above the body rectangle, which
        // starts at y 100.
        canvas.drawCircle(40, 85, 14, paint);
        return photo;
    }

    public static MLImageSegmentation segment(Bitmap photo) {
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        // A one-slot array lets the lambda store the result. It stays null, and null is returned,
        // if the success listener has not run after the single idle below.
        MLImageSegmentation[] result = new MLImageSegmentation[1];
        MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
                .asyncAnalyseFrame(new MLFrame.Creator().setBitmap(photo).create())
                .addOnSuccessListener(r -> result[0] = r);
        idle();
        return result[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets AsyncTasks finish on their threads and post back. */
    public static void settle() throws InterruptedException {
        // Each round idles the looper for 100 ms, blocks until the serial executor reaches a
        // marker task, then sleeps. This gives work that is posted back, and tasks it chains, up
        // to 30 rounds to finish.
        for (int i = 0; i < 30; i++) {
            idle();
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown); // runs after the tasks queued before it
            queued.await(20, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }
}
