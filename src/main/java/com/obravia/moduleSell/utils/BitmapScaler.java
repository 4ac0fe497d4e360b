package com.obravia.moduleSell.utils;

import android.graphics.Bitmap;

public class BitmapScaler {

    // Scales the bitmap down so that its longer side is at most 2000 px, keeping the aspect ratio
    public static Bitmap resize(Bitmap realImage) {
        int w = realImage.getWidth();
        int h = realImage.getHeight();
        float ar = w / ((float) h);

        int max = 2000;

        // Example: 4000x3000 gives ar 1.333 and 2000x1500, and 3000x4000 gives 1500x2000. Images
        // within 2000 come back as the same object.
        if (Math.max(w, h) > max) {
            if (w < h) {
                int nw = Math.round(max * ar);
                realImage = Bitmap.createScaledBitmap(realImage, nw, max, false);
            } else {
                int nh = Math.round(max / ar);
                realImage = Bitmap.createScaledBitmap(realImage, max, nh, false);
            }
        }

        return realImage;
    }
}
