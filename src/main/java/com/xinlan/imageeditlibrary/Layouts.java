/*
 * Exposes the single layout id, R.layout.activity_smoother, to callers of this class.
 */
package com.xinlan.imageeditlibrary;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class Layouts {
    public static final int activity_smoother = R.layout.activity_smoother;
}
