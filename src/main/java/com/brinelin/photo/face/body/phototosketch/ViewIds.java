/*
 * Collects the view ids the code looks up in one place; a field stops compiling once its view
 * leaves every layout, so this class lists the ids the layouts must keep.
 */
package com.brinelin.photo.face.body.phototosketch;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class ViewIds {
    /**
     * An id finds a view only inside a layout that declares it; findViewById on any other view
     * tree returns null.
     */
    public static final int btn_start_basic = R.id.btn_start_basic;
    public static final int btn_start_super1 = R.id.btn_start_super1;
    public static final int btn_start_super2 = R.id.btn_start_super2;
    public static final int cb_auto_face_crop = R.id.cb_auto_face_crop;
    /**
     * Names keep R's exact spelling and case, as in focusLevel and tv_background_Tag, because each
     * must match the view's android:id.
     */
    public static final int focusLevel = R.id.focusLevel;
    public static final int img_back = R.id.img_back;
    public static final int img_background = R.id.img_background;
    public static final int img_background_tag = R.id.img_background_tag;
    public static final int img_blur_tag = R.id.img_blur_tag;
    public static final int img_color_tag = R.id.img_color_tag;
    public static final int img_loading = R.id.img_loading;
    public static final int img_origin = R.id.img_origin;
    public static final int img_save = R.id.img_save;
    public static final int img_value = R.id.img_value;
    /**
     * Fields run in alphabetical order; keeping that order makes a missing or duplicate id easy to
     * spot.
     */
    public static final int large_image = R.id.large_image;
    public static final int layout_control = R.id.layout_control;
    public static final int ll_background = R.id.ll_background;
    public static final int ll_blur = R.id.ll_blur;
    public static final int ll_color = R.id.ll_color;
    public static final int ll_sticker_people = R.id.ll_sticker_people;
    /**
     * loading, img_loading and pr_loading are three distinct ids, and each needs its own view.
     */
    public static final int loading = R.id.loading;
    public static final int lv_background = R.id.lv_background;
    public static final int lv_color = R.id.lv_color;
    public static final int lv_sticker_people = R.id.lv_sticker_people;
    public static final int lv_style_cartoon = R.id.lv_style_cartoon;
    public static final int pr_loading = R.id.pr_loading;
    public static final int rl_background_list = R.id.rl_background_list;
    public static final int rl_blur_list = R.id.rl_blur_list;
    public static final int rl_choose_background = R.id.rl_choose_background;
    public static final int rl_color_list = R.id.rl_color_list;
    public static final int rl_lib_color = R.id.rl_lib_color;
    public static final int rl_none_background = R.id.rl_none_background;
    public static final int rl_none_color = R.id.rl_none_color;
    public static final int rl_scale_save = R.id.rl_scale_save;
    public static final int rl_select_background_local = R.id.rl_select_background_local;
    public static final int sb_blur = R.id.sb_blur;
    public static final int tv_background_Tag = R.id.tv_background_Tag;
    public static final int tv_blur_tag = R.id.tv_blur_tag;
    public static final int tv_blur_value = R.id.tv_blur_value;
    public static final int tv_color_tag = R.id.tv_color_tag;
}
