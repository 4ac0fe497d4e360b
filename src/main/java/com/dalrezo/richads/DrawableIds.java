/*
 * Holds one drawable id; the other drawable ids the code reads are in DrawableRes.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class DrawableIds {
    public static final int btn_native_ads = R.drawable.btn_native_ads;
}
