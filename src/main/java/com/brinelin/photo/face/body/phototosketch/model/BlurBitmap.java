/*
 * blurBitmapNew shrinks the source, copies its pixels into an int array and has blurPass average
 * them twice through a second buffer of the same size. The source bitmap is never changed, because
 * all the work happens on a copy.
 */
package com.brinelin.photo.face.body.phototosketch.model;

import android.graphics.Bitmap;

/**
 * Box blur on the CPU.
 */
public class BlurBitmap {
    /**
     * The bitmap scaled by scale, then blurred with a box of the given radius (two passes, rows then
     * columns). Null in, null out.
     */
    public static Bitmap blurBitmapNew(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        // max(1, ...) keeps each size at least 1: width 4 at scale 0.1 rounds to 0 and becomes 1.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pixels, tmp, w, h, radius, 1, w);
        // Swapping len with lines and step with lineStep turns the row pass into a column pass.
        blurPass(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each line of length len (lines count, elements step apart, lines lineStep apart).
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so radius 2 at i = 0 averages 3 values;
                // radius 0 copies each pixel unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates: red values 10 and 11 average to 10.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
