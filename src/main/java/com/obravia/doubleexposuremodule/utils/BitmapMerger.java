/*
 * Masks a bitmap by another one: the mask is drawn at an offset onto a transparent layer the size
 * of base, and that layer's alpha then cuts down a mutable copy of base.
 */
package com.obravia.doubleexposuremodule.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapMerger {

    /** The part of base that lies under the opaque pixels of mask, the mask placed at x, y. */
    public static Bitmap merge(Bitmap base, Bitmap mask, int x, int y) {
        // Works on a copy, so the caller's base bitmap is never changed.
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Any part of the mask outside base's bounds is dropped, and base pixels outside the mask
        // become fully transparent.
        Bitmap cover = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(cover).drawBitmap(mask, x, y, null);
        // DST_IN scales each pixel of out by the cover's alpha, so a mask alpha of 128 leaves that
        // base pixel about half transparent.
        new Canvas(out).drawBitmap(cover, 0, 0, paint);
        return out;
    }
}
