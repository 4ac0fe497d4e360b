/*
 * Id of a raw resource; AssetLoader.load opens such ids through openRawResource.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class RawIds {
    public static final int ctxprisma = R.raw.ctxprisma;
}
