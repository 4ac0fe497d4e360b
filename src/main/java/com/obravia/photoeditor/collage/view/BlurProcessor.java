/*
 * Resizes with createScaledBitmap at both ends, so a scale below 1 trades detail for speed and the
 * upscale softens the result further. The blur itself is boxPass run twice between two pixel
 * arrays, and the input bitmap is only read.
 */
package com.obravia.photoeditor.collage.view;

import android.graphics.Bitmap;

/**
 * Box blur: the bitmap is scaled by {@code scale}, each pixel becomes the mean of the
 * (2 * radius + 1) square around it (one horizontal and one vertical pass), and the result is
 * scaled back to the input size.
 */
public class BlurProcessor {
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        // At least one pixel each way: 800x600 at scale 0.25 becomes 200x150, and a tiny scale
        // still yields 1x1.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Radius 0 skips both passes and leaves only the down- and upscale. Each pass needs
        // separate input and output arrays, because every output pixel reads neighbours that must
        // stay unchanged during the pass.
        if (radius > 0) {
            int[] pass = new int[w * h];
            boxPass(pixels, pass, w, h, radius, true);
            boxPass(pass, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(out, source.getWidth(), source.getHeight(), true);
    }

    public static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, and n counts only the real samples: at i = 0
                // with radius 2 it averages 3 pixels, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
