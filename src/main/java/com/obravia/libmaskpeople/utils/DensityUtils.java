/*
 * Converts dp to pixels, rounded to nearest: 10 dp at density 2.625 gives 26.25, so 26.
 */
package com.obravia.libmaskpeople.utils;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
