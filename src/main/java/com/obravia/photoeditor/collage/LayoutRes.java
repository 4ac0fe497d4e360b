/*
 * Layout resource ids copied from R under R's own field names, kept in alphabetical order. Each
 * initializer names an R.layout field, so renaming or deleting a layout file breaks compilation
 * here until the matching field is changed. Inflating through one of these ids is the same as
 * inflating through R.layout directly.
 */
package com.obravia.photoeditor.collage;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutRes {
    /**
     * The activity_ layouts, sorted by the rest of their names.
     */
    public static final int activity_add_frame_image = R.layout.activity_add_frame_image;
    public static final int activity_change_background_color = R.layout.activity_change_background_color;
    public static final int activity_edit_image = R.layout.activity_edit_image;
    public static final int activity_select_shape = R.layout.activity_select_shape;
    public static final int activity_setting_base = R.layout.activity_setting_base;
    public static final int carousel_picker = R.layout.carousel_picker;
    public static final int color_item = R.layout.color_item;
    public static final int crop_layout = R.layout.crop_layout;
    /**
     * The three album-related layouts share one prefix, kept exactly as it is spelled in R.
     */
    public static final int dalrezo_photo_activity_album = R.layout.dalrezo_photo_activity_album;
    public static final int dalrezo_photo_item_album = R.layout.dalrezo_photo_item_album;
    public static final int dalrezo_showphoto_item = R.layout.dalrezo_showphoto_item;
    /**
     * The dialog_ layouts; dialog_adjust_2 and dialog_adjust_new are separate resources, not
     * aliases of each other.
     */
    public static final int dialog_adjust_2 = R.layout.dialog_adjust_2;
    public static final int dialog_adjust_new = R.layout.dialog_adjust_new;
    public static final int dialog_glitch_image = R.layout.dialog_glitch_image;
    public static final int dialog_light_rays = R.layout.dialog_light_rays;
    public static final int dialog_none_people = R.layout.dialog_none_people;
    public static final int dialog_pixel_image = R.layout.dialog_pixel_image;
    public static final int dialog_progress_download_font = R.layout.dialog_progress_download_font;
    public static final int dialog_tutorial_colorize = R.layout.dialog_tutorial_colorize;
    public static final int draw_splash = R.layout.draw_splash;
    public static final int filter_right_ray_layout = R.layout.filter_right_ray_layout;
    public static final int font_adapter = R.layout.font_adapter;
    public static final int insta_layout = R.layout.insta_layout;
    /**
     * The item_ layouts run from item_aspect_ratio to item_tab_light, each with its own R.layout
     * id.
     */
    public static final int item_aspect_ratio = R.layout.item_aspect_ratio;
    public static final int item_background = R.layout.item_background;
    public static final int item_date_format = R.layout.item_date_format;
    public static final int item_font_download = R.layout.item_font_download;
    public static final int item_frames_type = R.layout.item_frames_type;
    public static final int item_list_sky = R.layout.item_list_sky;
    public static final int item_option_advance_change_sky = R.layout.item_option_advance_change_sky;
    public static final int item_pick_color = R.layout.item_pick_color;
    public static final int item_shape_image = R.layout.item_shape_image;
    public static final int item_tab_light = R.layout.item_tab_light;
    /**
     * The layout_ prefix is part of each resource name, so these follow item_ in the sort.
     */
    public static final int layout_double_image_new = R.layout.layout_double_image_new;
    public static final int layout_double_view = R.layout.layout_double_view;
    public static final int layout_more_font_text = R.layout.layout_more_font_text;
    public static final int layout_portrait = R.layout.layout_portrait;
    public static final int lib_stories_spiner_item = R.layout.lib_stories_spiner_item;
    public static final int magic_brush_item_lib_editor = R.layout.magic_brush_item_lib_editor;
    public static final int mosaic_layout = R.layout.mosaic_layout;
    public static final int op1_item_rcv_frame = R.layout.op1_item_rcv_frame;
    public static final int op1_layout_2 = R.layout.op1_layout_2;
    public static final int pinch_to_zoom_splash = R.layout.pinch_to_zoom_splash;
    /**
     * The row_ layouts, from row_color_portrait to row_spiral.
     */
    public static final int row_color_portrait = R.layout.row_color_portrait;
    public static final int row_editing_tools = R.layout.row_editing_tools;
    public static final int row_filter_light_ray = R.layout.row_filter_light_ray;
    public static final int row_filter_view = R.layout.row_filter_view;
    public static final int row_overlay = R.layout.row_overlay;
    public static final int row_spiral = R.layout.row_spiral;
    public static final int save_and_share_layout = R.layout.save_and_share_layout;
    public static final int select_frame_image = R.layout.select_frame_image;
    public static final int setting_layout = R.layout.setting_layout;
    public static final int shadow_adapter = R.layout.shadow_adapter;
    /**
     * splash_layout and splash_view are separate resources; draw_splash and pinch_to_zoom_splash
     * sort elsewhere by their own prefixes.
     */
    public static final int splash_layout = R.layout.splash_layout;
    public static final int splash_view = R.layout.splash_view;
    public static final int square_view_item = R.layout.square_view_item;
    /**
     * sticker_item and sticker_items are two distinct resources that differ only by a trailing s.
     */
    public static final int sticker_item = R.layout.sticker_item;
    public static final int sticker_items = R.layout.sticker_items;
    /**
     * Last in the sort; new fields go at their alphabetical place, not after this one.
     */
    public static final int top_tab_view = R.layout.top_tab_view;
}
