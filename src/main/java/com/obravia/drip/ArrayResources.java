/*
 * Gives the eye_lash_colors2 array id a name outside R so that code can read it from here.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ArrayResources {
    public static final int eye_lash_colors2 = R.array.eye_lash_colors2;
}
