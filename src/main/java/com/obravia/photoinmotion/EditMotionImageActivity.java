/*
 * Works on raw pixel arrays: each output pixel averages the red, green and blue of itself and the
 * 14 pixels to its left, keeping its own alpha. The photo travels in and out through a shared
 * static field rather than intent extras, and Save writes the result back before finishing.
 */
package com.obravia.photoinmotion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.libappglobal.utils.ResultPreview;

/**
 * Photo in motion: takes the photo from MainApp.placeholderBitmap, streaks it sideways (a
 * horizontal motion blur over 15 pixels), and on Save puts the result back there and finishes,
 * so the editor picks it up when it resumes.
 */
public class EditMotionImageActivity extends AppCompatActivity {
    public static final int STREAK = 15;
    public Bitmap result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = MainApp.placeholderBitmap;
        if (source == null) {
            // Without a photo there is nothing to show, so the screen closes at once.
            finish();
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int d = 0; d < STREAK; d++) {
                    // Samples past the left edge repeat column 0: at x = 3 the window covers
                    // columns 3, 2 and 1, then column 0 twelve times.
                    int p = in[y * w + Math.max(0, x - d)];
                    r += (p >> 16) & 255;
                    g += (p >> 8) & 255;
                    b += p & 255;
                }
                out[y * w + x] = (in[y * w + x] & 0xff000000) | (r / STREAK << 16) | (g / STREAK << 8) | (b / STREAK);
            }
        }
        result = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);

        ImageView preview = new ImageView(this);
        preview.setImageBitmap(result);
        setContentView(ResultPreview.create(preview, "Save", v -> {
            MainApp.placeholderBitmap = result;
            finish();
        }));
    }
}
