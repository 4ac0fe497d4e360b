package com.imagevideostudio.photoeditor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class StringIds {
    public static final int txt_check_internet = R.string.txt_check_internet;
    public static final int txt_discard_change_des = R.string.txt_discard_change_des;
    public static final int txt_discard_change_title = R.string.txt_discard_change_title;
    public static final int txt_get_bitmap_failed = R.string.txt_get_bitmap_failed;
    public static final int txt_get_bitmap_failed_2 = R.string.txt_get_bitmap_failed_2;
    public static final int txt_ok = R.string.txt_ok;
    public static final int txt_turn_off = R.string.txt_turn_off;
    public static final int txt_turn_on = R.string.txt_turn_on;
}
