/*
 * Repeats DrawableRes's default_load_error and default_load_image; both classes hold the same ids,
 * so either one can be read.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DripDrawableRes {
    public static final int default_load_error = R.drawable.default_load_error;
    public static final int default_load_image = R.drawable.default_load_image;
}
