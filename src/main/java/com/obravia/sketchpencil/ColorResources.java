/*
 * Colour ids. FilterAdapter marks a selected entry red and other entries black, and FilterUtils
 * alternates the two by type.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ColorResources {
    public static final int black = R.color.black;
    public static final int colorRed = R.color.colorRed;
}
