/*
 * Converts dp to pixels by multiplying by the display density and rounding; at density 2.75, 10 dp
 * is 27.5, which rounds to 28.
 */
package com.obravia.photoeditor.collage.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DpUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
