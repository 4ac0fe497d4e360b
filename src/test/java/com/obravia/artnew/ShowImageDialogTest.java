/*
 * Opens the art-style dialog over a plain activity on a solid 80x60 photo, taps a style in its
 * list, waits for the preview to change, and checks what the listener receives through
 * onImageReady. First, the delivered centre pixel must equal the styled preview. After the seek
 * bar is set to 50, the same centre must be an even mix of the styled colour and the photo colour
 * (200, 60, 40).
 */
package com.obravia.artnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The art dialog as the editor opens it: a style tap gives the styled picture, the bar mixes in the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageDialogTest {

    @Test
    public void chosenStyleIsHandedBackAndTheBarMixesInThePhoto() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 40));
        // Filled by onImageReady, and each click of the filter image replaces it.
        Bitmap[] ready = new Bitmap[1];
        // Clearing first stops a bitmap left in the static holder by another test from being used.
        BitmapHolder.clear();
        BitmapHolder.setBitmap(photo);
        ShowImageDialog dialog = new ShowImageDialog(activity, activity, null);
        dialog.setListener(new ShowImageDialog.ImageListener() {
            @Override
            public void onFilterSelected(int pos) {
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                ready[0] = bitmap;
            }

            @Override
            public void onSaveReady(Bitmap bitmap) {
            }

            @Override
            public void onCancel() {
            }
        });
        AdManager.showDialogFragmentRandom(activity, activity.getSupportFragmentManager(), dialog, "ArtDialog", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView styles = dialog.rootView.findViewById(R.id.my_rec_vw);
        // Index 3 is the fourth laid-out child. A real down/up pair is sent through the list, so
        // the item is picked by its touch handling rather than by a direct click call.
        View third = styles.getChildAt(3);
        float x = third.getLeft() + third.getWidth() / 2f, y = third.getTop() + third.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        styles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        styles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ImageView preview = dialog.rootView.findViewById(R.id.image_preview);
        // The preview starts on the same photo instance. The loop compares by identity, polling
        // for up to 300 rounds of 10 ms until a new bitmap replaces it. One more second of looper
        // time then lets any remaining posts run.
        for (int i = 0; i < 300 && ((BitmapDrawable) preview.getDrawable()).getBitmap() == photo; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // (40, 30) is the centre of the 80x60 photo, the same point at which the delivered bitmap
        // is read below.
        int styled = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(40, 30);
        assertNotEquals(photo.getPixel(40, 30), styled);
        View filterImage = dialog.rootView.findViewById(R.id.img_filter_image);
        filterImage.performClick();
        assertNotNull(ready[0]);
        int centre = ready[0].getPixel(ready[0].getWidth() / 2, ready[0].getHeight() / 2);
        assertEquals(styled, centre);

        ((SeekBar) dialog.rootView.findViewById(R.id.seekBar)).setProgress(50);
        filterImage.performClick();
        int mixed = ready[0].getPixel(ready[0].getWidth() / 2, ready[0].getHeight() / 2);
        // At progress 50 each channel is the mean of the styled and photo values. For example, a
        // styled red of 100 must give a mixed red of 150, within 3 either way.
        assertEquals((Color.red(styled) + 200) / 2f, Color.red(mixed), 3);
        assertEquals((Color.green(styled) + 60) / 2f, Color.green(mixed), 3);
        assertEquals((Color.blue(styled) + 40) / 2f, Color.blue(mixed), 3);
    }
}
