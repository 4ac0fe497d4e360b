/*
 * Gives the sketch and edit screens their view ids through one class, each field equal to the R.id
 * entry of the same name. The ids come from the layouts at build time. Using a new view means
 * adding its id in a layout and a field here with the identical name. If a name has no R.id entry,
 * the build fails here rather than at runtime.
 */
package com.obravia.sketchpencil;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class IdResources {
    public static final int colorPicker = R.id.colorPicker;
    public static final int filterSketch = R.id.filterSketch;
    public static final int image_edit_fragment_container = R.id.image_edit_fragment_container;
    public static final int image_origin = R.id.image_origin;
    public static final int img_add_color = R.id.img_add_color;
    public static final int img_close_group = R.id.img_close_group;
    public static final int img_people = R.id.img_people;
    public static final int img_people_sketch = R.id.img_people_sketch;
    public static final int img_save_group = R.id.img_save_group;
    public static final int layout_bound_sketch = R.id.layout_bound_sketch;
    public static final int lv_filter_blend = R.id.lv_filter_blend;
    public static final int preview = R.id.preview;
    public static final int rl_background_people_sketch = R.id.rl_background_people_sketch;
    public static final int rl_choose_color = R.id.rl_choose_color;
    public static final int rl_control_type = R.id.rl_control_type;
    public static final int rl_home = R.id.rl_home;
    public static final int tc_cancel_color = R.id.tc_cancel_color;
    public static final int tv_choose_color = R.id.tv_choose_color;
    public static final int tv_sketch_all = R.id.tv_sketch_all;
    public static final int tv_sketch_background = R.id.tv_sketch_background;
    public static final int tv_sketch_people = R.id.tv_sketch_people;
    public static final int view_image_sketch = R.id.view_image_sketch;
}
