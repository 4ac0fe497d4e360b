/*
 * Constants that mirror two view ids from R under the same names, for code in this package.
 */
package com.obravia.photoeditor.collage.hair.libchangehaircolor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class Id {
    public static final int img_hair = R.id.img_hair;
    public static final int rl_check = R.id.rl_check;
}
