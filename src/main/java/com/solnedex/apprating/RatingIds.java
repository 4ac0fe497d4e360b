/*
 * Two id constants copied from R.id when the class initializes; e uses them to find each star's
 * images.
 */
package com.solnedex.apprating;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class RatingIds {
    public static final int emptyStarImage = R.id.emptyStarImage;
    public static final int fullStarImage = R.id.fullStarImage;
}
