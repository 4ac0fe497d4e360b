/*
 * Aliases two layout ids of this package's R; each field fails to compile if its layout is
 * removed.
 */
package com.imagevideostudio.photoeditor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutIds {
    public static final int activity_remove_object_new = R.layout.activity_remove_object_new;
    public static final int dalrezo_custom_accept_dialog = R.layout.dalrezo_custom_accept_dialog;
}
