// Stands in for the colorizer's trained colourisation model, which can't run here: it tints the
// photo by luminance (shadows cool, midtones warm), so a grey photo comes back coloured.
package com.obravia.colorizer.model;

import android.graphics.Bitmap;

public class Colorizer {
    public static Bitmap colorize(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            double t = (0.299 * ((p >> 16) & 255) + 0.587 * ((p >> 8) & 255) + 0.114 * (p & 255)) / 255.0;
            int r = (int) (255 * Math.pow(t, 0.8)), g = (int) (255 * t), b = (int) (255 * Math.pow(t, 1.3));
            px[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
