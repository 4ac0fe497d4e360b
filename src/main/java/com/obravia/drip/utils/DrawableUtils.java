/*
 * Loads a drawable by id through ContextCompat, which makes the right call for the device's API
 * level.
 */
package com.obravia.drip.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
