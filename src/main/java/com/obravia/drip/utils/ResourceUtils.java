/*
 * Reads an array resource whose items are colours into an int array, in the same order as the
 * items.
 */
package com.obravia.drip.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceUtils {
    /** The colours of an array resource whose items are colours. */
    public static int[] getColorArray(Resources resources, int arrayId) {
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // An item with no value gives 0, which is fully transparent.
            colors[i] = array.getColor(i, 0);
        }
        // Recycled once all the values have been copied out; the TypedArray must not be read after
        // this.
        array.recycle();
        return colors;
    }
}
