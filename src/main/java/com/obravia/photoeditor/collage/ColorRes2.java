/*
 * Three color ids. Its white is the same R.color.white as BaseColorRes.white, so both fields hold
 * one id.
 */
package com.obravia.photoeditor.collage;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ColorRes2 {
    public static final int blue = R.color.blue;
    public static final int red = R.color.red;
    public static final int white = R.color.white;
}
