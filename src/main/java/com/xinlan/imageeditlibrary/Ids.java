/*
 * Collects eight R.id values behind one class, so callers do not refer to R directly. A view id
 * removed or renamed in the layouts breaks the matching line here when building, not at run time.
 */
package com.xinlan.imageeditlibrary;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class Ids {
    public static final int imgSave = R.id.imgSave;
    public static final int img_cancel_frame = R.id.img_cancel_frame;
    public static final int loading = R.id.loading;
    public static final int main_image = R.id.main_image;
    public static final int smooth_value_bar = R.id.smooth_value_bar;
    public static final int titleDialogSmooth = R.id.titleDialogSmooth;
    public static final int white_skin_value_bar = R.id.white_skin_value_bar;
    public static final int work_space = R.id.work_space;
}
