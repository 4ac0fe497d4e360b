// Stand-in for the xinlan image-edit library's PhotoProcessing, whose smoothing and whitening run in
// a native library ("photoprocessing") that can't be loaded on this host. Same work, on the JVM:
// both change the given bitmap in place.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    /** Skin smoothing: mixes each pixel with its box-blurred neighbourhood; value 0..100 sets radius and mix. */
    public static void handleSmooth(Bitmap bitmap, float value) {
        if (value <= 0) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int radius = 1 + (int) (value / 20f);
        float mix = Math.min(1f, value / 100f);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int c = src[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                int c = src[y * w + x];
                out[y * w + x] = (c & 0xFF000000)
                        | (lerp((c >> 16) & 0xFF, r / n, mix) << 16)
                        | (lerp((c >> 8) & 0xFF, g / n, mix) << 8)
                        | lerp(c & 0xFF, b / n, mix);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
    }

    /** Whitening: lifts each channel towards white along a log curve; value 0..100 sets the strength. */
    public static void handleWhiteSkin(Bitmap bitmap, float value) {
        if (value <= 0) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        double beta = 1 + value / 10.0;
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = (int) Math.round(255 * Math.log(i / 255.0 * (beta - 1) + 1) / Math.log(beta));
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = (c & 0xFF000000) | (curve[(c >> 16) & 0xFF] << 16) | (curve[(c >> 8) & 0xFF] << 8)
                    | curve[c & 0xFF];
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static int lerp(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }
}
