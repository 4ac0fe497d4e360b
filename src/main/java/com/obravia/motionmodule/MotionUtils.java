/*
 * Helpers for the motion module: dp-to-pixel conversion at the system display density, and a
 * bitmap copy redrawn at a given alpha.
 */
package com.obravia.motionmodule;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MotionUtils {

    public static int dpToPx(int dp) {
        // Truncates rather than rounds: 3 dp at density 2.75 gives 8.25, returned as 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A copy of the bitmap drawn at the given alpha (0..255). */
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
