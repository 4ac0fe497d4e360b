/*
 * Gives one layout id for inflating; renaming the layout file means renaming the field here too.
 */
package com.brinelin.photo.face.body.phototosketch;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutIds {
    public static final int dialog_change_photo_ai_cartoon = R.layout.dialog_change_photo_ai_cartoon;
}
