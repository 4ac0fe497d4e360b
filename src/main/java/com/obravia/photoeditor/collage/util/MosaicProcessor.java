/*
 * Pixelates within a single pixel array: each block is summed channel by channel and then filled
 * with its mean. This can happen in place because blocks never overlap and each one is fully
 * summed before it is written. The input bitmap is only read, and a new ARGB_8888 bitmap is
 * returned.
 */
package com.obravia.photoeditor.collage.util;

import android.graphics.Bitmap;

/**
 * Pixelates a bitmap: each square block becomes the mean colour of its pixels.
 */
public class MosaicProcessor {

    public static Bitmap applyMosaic(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Aims for about 40 blocks along the longer side, never under 4 pixels: 1000x600 gives 25,
        // while 100x80 gives 2, which is raised to 4.
        int block = Math.max(4, Math.max(w, h) / 40);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int top = 0; top < h; top += block) {
            for (int left = 0; left < w; left += block) {
                // Blocks at the right and bottom edges are clipped, so a 1010-wide image ends in a
                // 10-pixel column, and n is never zero.
                int bottom = Math.min(h, top + block), right = Math.min(w, left + block);
                long a = 0, r = 0, g = 0, b = 0;
                int n = (bottom - top) * (right - left);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * w + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                }
                int mean = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * w + x] = mean;
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
