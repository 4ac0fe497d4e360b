/*
 * Computes the axis-aligned bounding box of a flat array of alternating x and y values and writes
 * it into a RectF supplied by the caller instead of allocating a new one.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.graphics.RectF;

public class PointsBounds {
    // Bounding box of x/y pairs, each coordinate rounded to one decimal
    public static void computeBounds(RectF rectF, float[] fArr) {
        // The box starts inverted and infinite so that the first point sets all four edges; if
        // fewer than two values are passed, the loop never runs.
        rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        int i = 1;
        while (i < fArr.length) {
            // Each value is rounded to tenths: 12.34 becomes 123.4, then 123, then 12.3. With an
            // odd-length array the final lone value is skipped, because i must stay below the
            // length.
            float round = ((float) Math.round(fArr[i - 1] * 10.0f)) / 10.0f;
            float round2 = ((float) Math.round(fArr[i] * 10.0f)) / 10.0f;
            rectF.left = round < rectF.left ? round : rectF.left;
            rectF.top = round2 < rectF.top ? round2 : rectF.top;
            rectF.right = round > rectF.right ? round : rectF.right;
            rectF.bottom = round2 > rectF.bottom ? round2 : rectF.bottom;
            i += 2;
        }
        // sort swaps the edges wherever left exceeds right or top exceeds bottom, so an empty
        // input ends up spanning negative to positive infinity.
        rectF.sort();
    }
}
