/*
 * Exposes two R.string ids; a string removed from the resources stops this class compiling.
 */
package com.xinlan.imageeditlibrary;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class Strings {
    public static final int Smoother = R.string.Smoother;
    public static final int white_skin = R.string.white_skin;
}
