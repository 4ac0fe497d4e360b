/*
 * One int per view id, keeping the R name, so findViewById(ViewIds.btn_ok) returns the view
 * declared with id btn_ok in the inflated layout. An id that leaves the resources must leave this
 * list too, or compilation fails.
 */
package com.imagevideostudio.photoeditor;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ViewIds {
    /**
     * Fields are in ASCII name order, where capitals sort before the underscore, so loadingView
     * sits before loading_progress_circular; a new id goes at its sorted place.
     */
    public static final int alpha_screen_view = R.id.alpha_screen_view;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int des = R.id.des;
    public static final int fl_go = R.id.fl_go;
    public static final int frame_container = R.id.frame_container;
    public static final int graffiti_container = R.id.graffiti_container;
    public static final int img_cancel_remove_project = R.id.img_cancel_remove_project;
    public static final int img_erase = R.id.img_erase;
    public static final int img_paint = R.id.img_paint;
    public static final int img_redo = R.id.img_redo;
    public static final int img_save_project = R.id.img_save_project;
    public static final int img_undo = R.id.img_undo;
    public static final int ll_auto = R.id.ll_auto;
    public static final int ll_back_paint = R.id.ll_back_paint;
    public static final int ll_compare_view = R.id.ll_compare_view;
    public static final int ll_draw = R.id.ll_draw;
    public static final int ll_erase = R.id.ll_erase;
    public static final int ll_paint = R.id.ll_paint;
    public static final int ll_select_seekbar = R.id.ll_select_seekbar;
    public static final int loadingView = R.id.loadingView;
    public static final int loading_progress_circular = R.id.loading_progress_circular;
    public static final int rl_sticker = R.id.rl_sticker;
    public static final int rl_stickerView = R.id.rl_stickerView;
    public static final int sb_size_paint = R.id.sb_size_paint;
    public static final int show_ai_view = R.id.show_ai_view;
    public static final int sticker_view = R.id.sticker_view;
    public static final int text_number = R.id.text_number;
    public static final int title = R.id.title;
    public static final int tv_remove_text = R.id.tv_remove_text;
}
