/*
 * Maps each drawable resource name to an int by copying the matching id from the generated
 * R.drawable class into a public static final field of the same name. The class has no methods and
 * keeps no state beyond these fields. Callers read the fields directly, such as DrawableRes.logo,
 * wherever a drawable id is wanted. Of the 514 fields, 508 take their value in their own
 * declaration and six are blank finals filled by the static block at the end. Class initialization
 * runs the inline initializers top to bottom first, then that block.
 */
package com.brinelin.photo.face.body.phototosketch;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java still gives it
 * an implicit public no-argument constructor, so it can be instantiated. Any instance carries no
 * data of its own, because every member is static. Every value is an Android resource id, which
 * the resource build generates afresh. Ids can differ between builds, so a value read here should
 * not be stored beyond the running app and compared later; store the field name instead and look
 * it up again.
 */
public final class DrawableRes {
    /**
     * Each initializer names an R.drawable field with the identical identifier, so renaming or
     * deleting a drawable makes this line fail to compile. That turns a missing resource into a
     * build error rather than a runtime lookup failure. If R.drawable's fields are compile-time
     * constants, this field is a constant variable too, and javac copies its value into every
     * class that reads it. In that case, reading it does not even initialize DrawableRes.
     */
    public static final int a0b = R.drawable.a0b;
    public static final int a0b_press = R.drawable.a0b_press;
    /**
     * Entries are kept roughly in alphabetical order by name, which lets a maintainer find or
     * insert a name by scanning. Nothing in the code depends on this order, except the fact that
     * initializers run in textual order. None of them reads another field, so reordering them
     * changes no value.
     */
    public static final int ab_picker_camera = R.drawable.ab_picker_camera;
    public static final int ab_picker_camera2 = R.drawable.ab_picker_camera2;
    public static final int ab_picker_video = R.drawable.ab_picker_video;
    /**
     * Each id in this group is only copied from R.drawable and never transformed. So
     * DrawableRes.abc_ab_share_pack_mtrl_alpha and R.drawable.abc_ab_share_pack_mtrl_alpha always
     * hold the same int within one build.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
    public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
    public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
    /**
     * Pairs such as abc_btn_check_material and abc_btn_check_material_anim sit next to each other
     * only because of alphabetical order. The code does not link the two. Switching a view from
     * one to the other means choosing the other field by name.
     */
    public static final int abc_btn_check_material_anim = R.drawable.abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
    public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
    public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim = R.drawable.abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
    public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
    public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
    public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
    public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = R.drawable.abc_control_background_material;
    public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
    public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
    public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
    public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
    public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
    public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
    public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
    public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;
    public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
    public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
    public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
    public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
    public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
    public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
    public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
    public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
    public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
    public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
    public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
    public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
    /**
     * Numbered suffixes like _000 and _005 are part of the resource names as they stand, not
     * indexes. The fields cannot be looped over by number. A caller wanting both has to name both
     * fields, here abc_scrubber_control_to_pressed_mtrl_000 and
     * abc_scrubber_control_to_pressed_mtrl_005.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
    public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
    public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
    public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp = R.drawable.abc_star_black_48dp;
    public static final int abc_star_half_black_48dp = R.drawable.abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
    public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl = R.drawable.abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl = R.drawable.abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl = R.drawable.abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
    public static final int abc_vector_test = R.drawable.abc_vector_test;
    /**
     * From here on, the names mix app-specific drawables with more library-style entries. The
     * mechanism is the same for all of them: one R.drawable read per field during class
     * initialization. Adding a new drawable to the app does not add a field here automatically; a
     * line must be written by hand for it to be reachable through this class.
     */
    public static final int ad_bc = R.drawable.ad_bc;
    public static final int ad_bc_new = R.drawable.ad_bc_new;
    public static final int ad_label = R.drawable.ad_label;
    public static final int ad_pro = R.drawable.ad_pro;
    public static final int ad_sticker_bc = R.drawable.ad_sticker_bc;
    public static final int admob_close_button_black_circle_white_cross = R.drawable.admob_close_button_black_circle_white_cross;
    public static final int admob_close_button_white_circle_black_cross = R.drawable.admob_close_button_white_circle_black_cross;
    public static final int ads_icon = R.drawable.ads_icon;
    public static final int app_background = R.drawable.app_background;
    public static final int art_painting = R.drawable.art_painting;
    public static final int avd_hide_password = R.drawable.avd_hide_password;
    public static final int avd_show_password = R.drawable.avd_show_password;
    /**
     * The bg_ entries are ordinary ids like every other field. Whether a given one is a shape, a
     * selector or a bitmap is decided by the resource file, not by anything in this class. Code
     * that needs the actual Drawable must still resolve the id through Resources or a Context.
     */
    public static final int bg_btn_try_now = R.drawable.bg_btn_try_now;
    public static final int bg_card_ads = R.drawable.bg_card_ads;
    public static final int bg_circle = R.drawable.bg_circle;
    public static final int bg_native_premium = R.drawable.bg_native_premium;
    public static final int bg_premium_dialog = R.drawable.bg_premium_dialog;
    public static final int bg_progressbar = R.drawable.bg_progressbar;
    public static final int blackwhite_colorize_tutorial = R.drawable.blackwhite_colorize_tutorial;
    /**
     * blur, blur1 and blur2 form a numbered set; drip, filter, mirror, motion, sky and splash
     * follow the same plain, 1, 2 pattern further down. Each member is a separate field. A caller
     * choosing one by index must build its own array, for example {blur, blur1, blur2}, where
     * index 2 gives blur2.
     */
    public static final int blur = R.drawable.blur;
    public static final int blur1 = R.drawable.blur1;
    public static final int blur2 = R.drawable.blur2;
    public static final int body_boobs = R.drawable.body_boobs;
    public static final int body_face = R.drawable.body_face;
    public static final int body_hip = R.drawable.body_hip;
    public static final int body_waist = R.drawable.body_waist;
    public static final int border_circle = R.drawable.border_circle;
    public static final int border_radius_accent_5 = R.drawable.border_radius_accent_5;
    public static final int border_style = R.drawable.border_style;
    public static final int brain = R.drawable.brain;
    /**
     * These four checkbox fields and the four radio fields after them are copied exactly as
     * R.drawable defines them. Any checked-to-unchecked behaviour lives in the resources
     * themselves, not here.
     */
    public static final int btn_checkbox_checked_mtrl = R.drawable.btn_checkbox_checked_mtrl;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;
    public static final int btn_checkbox_unchecked_mtrl = R.drawable.btn_checkbox_unchecked_mtrl;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;
    public static final int btn_radio_off_mtrl = R.drawable.btn_radio_off_mtrl;
    public static final int btn_radio_off_to_on_mtrl_animation = R.drawable.btn_radio_off_to_on_mtrl_animation;
    public static final int btn_radio_on_mtrl = R.drawable.btn_radio_on_mtrl;
    public static final int btn_radio_on_to_off_mtrl_animation = R.drawable.btn_radio_on_to_off_mtrl_animation;
    public static final int button_circle_background = R.drawable.button_circle_background;
    public static final int camera_icon = R.drawable.camera_icon;
    /**
     * Declared without an initializer, this is a blank final. Java requires it to be assigned
     * exactly once before the class's static initialization completes, which the static block at
     * the end does. Deleting that assignment, or adding a second one, is a compile error. Unlike
     * the inline fields, a blank final is never a constant variable, so every read goes through
     * the field at runtime.
     */
    public static final int cartoon_style1;
    public static final int cartoon_style2;
    public static final int cartoon_style3;
    public static final int cartoon_style4;
    /**
     * These five fields share a prefix and break the alphabetical run between cartoon_style4 and
     * color_colorize_tutorial. Since no initializer depends on another, their position has no
     * effect on any value.
     */
    public static final int dalrezo_photo_btn_bg_dialog = R.drawable.dalrezo_photo_btn_bg_dialog;
    public static final int dalrezo_photo_btn_close = R.drawable.dalrezo_photo_btn_close;
    public static final int dalrezo_photo_btn_close_pressed = R.drawable.dalrezo_photo_btn_close_pressed;
    public static final int dalrezo_photo_btn_close_state = R.drawable.dalrezo_photo_btn_close_state;
    public static final int dalrezo_photo_icon_confirm_q = R.drawable.dalrezo_photo_icon_confirm_q;
    public static final int color_colorize_tutorial = R.drawable.color_colorize_tutorial;
    public static final int color_gradient_horizontal = R.drawable.color_gradient_horizontal;
    public static final int color_gradient_vertical = R.drawable.color_gradient_vertical;
    /**
     * The common_ entries cover icon and text button variants in dark, light, focused, normal and
     * disabled forms, each as its own id. A state-dependent choice among them has to be made by
     * the caller or by a selector resource; this class holds no state.
     */
    public static final int common_full_open_on_phone = R.drawable.common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark = R.drawable.common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused = R.drawable.common_google_signin_btn_icon_dark_focused;
    public static final int common_google_signin_btn_icon_dark_normal = R.drawable.common_google_signin_btn_icon_dark_normal;
    public static final int common_google_signin_btn_icon_dark_normal_background = R.drawable.common_google_signin_btn_icon_dark_normal_background;
    public static final int common_google_signin_btn_icon_disabled = R.drawable.common_google_signin_btn_icon_disabled;
    public static final int common_google_signin_btn_icon_light = R.drawable.common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = R.drawable.common_google_signin_btn_icon_light_focused;
    public static final int common_google_signin_btn_icon_light_normal = R.drawable.common_google_signin_btn_icon_light_normal;
    public static final int common_google_signin_btn_icon_light_normal_background = R.drawable.common_google_signin_btn_icon_light_normal_background;
    public static final int common_google_signin_btn_text_dark = R.drawable.common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = R.drawable.common_google_signin_btn_text_dark_focused;
    public static final int common_google_signin_btn_text_dark_normal = R.drawable.common_google_signin_btn_text_dark_normal;
    public static final int common_google_signin_btn_text_dark_normal_background = R.drawable.common_google_signin_btn_text_dark_normal_background;
    public static final int common_google_signin_btn_text_disabled = R.drawable.common_google_signin_btn_text_disabled;
    public static final int common_google_signin_btn_text_light = R.drawable.common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = R.drawable.common_google_signin_btn_text_light_focused;
    public static final int common_google_signin_btn_text_light_normal = R.drawable.common_google_signin_btn_text_light_normal;
    public static final int common_google_signin_btn_text_light_normal_background = R.drawable.common_google_signin_btn_text_light_normal_background;
    public static final int compare = R.drawable.compare;
    public static final int custom_btn_more_font = R.drawable.custom_btn_more_font;
    public static final int custom_btn_next = R.drawable.custom_btn_next;
    public static final int custom_btn_start_enhance = R.drawable.custom_btn_start_enhance;
    public static final int custom_ll_control_type_double = R.drawable.custom_ll_control_type_double;
    public static final int custom_ll_select = R.drawable.custom_ll_select;
    public static final int custom_ll_select_defaul = R.drawable.custom_ll_select_defaul;
    public static final int custom_ll_select_double = R.drawable.custom_ll_select_double;
    public static final int custom_select_local = R.drawable.custom_select_local;
    public static final int custom_view_origin = R.drawable.custom_view_origin;
    public static final int default_image = R.drawable.default_image;
    /**
     * This is also a blank final, assigned in the static block together with default_load_image.
     * Because its value is not a compile-time constant, a class reading it at runtime forces
     * DrawableRes to be initialized first. That runs all 514 field assignments, not just this one.
     */
    public static final int default_load_error;
    public static final int default_load_image;
    /**
     * default_preload, unlike the two fields above it, is assigned inline. So during
     * initialization it already holds its id before the static block sets default_load_error and
     * default_load_image.
     */
    public static final int default_preload = R.drawable.default_preload;
    public static final int design_fab_background = R.drawable.design_fab_background;
    public static final int design_ic_visibility = R.drawable.design_ic_visibility;
    public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;
    public static final int design_password_eye = R.drawable.design_password_eye;
    public static final int design_snackbar_background = R.drawable.design_snackbar_background;
    /**
     * double1 through double3 use a numbered set with no plain double entry. The identifier double
     * alone would be a Java keyword and could not be a field name.
     */
    public static final int double1 = R.drawable.double1;
    public static final int double2 = R.drawable.double2;
    public static final int double3 = R.drawable.double3;
    public static final int download = R.drawable.download;
    public static final int drip = R.drawable.drip;
    public static final int drip1 = R.drawable.drip1;
    public static final int drip2 = R.drawable.drip2;
    public static final int edit_text_background = R.drawable.edit_text_background;
    public static final int filter = R.drawable.filter;
    public static final int filter1 = R.drawable.filter1;
    public static final int filter2 = R.drawable.filter2;
    public static final int googleg_disabled_color_18 = R.drawable.googleg_disabled_color_18;
    public static final int googleg_standard_color_18 = R.drawable.googleg_standard_color_18;
    /**
     * Tab-layout icons such as ic_3d_shape_tab_layout, ic_mirror_tab_layout and
     * ic_ratio_tab_layout are scattered through the alphabetical order rather than grouped.
     * Finding every tab icon means searching by suffix.
     */
    public static final int ic_3d_shape_tab_layout = R.drawable.ic_3d_shape_tab_layout;
    public static final int ic_add_frame = R.drawable.ic_add_frame;
    public static final int ic_add_image = R.drawable.ic_add_image;
    /**
     * The ic_adjust_ entries come in six pairs, each a plain name and a _selected name:
     * brightness, contrast, saturation, sharpen, temp and vignette, twelve fields in all. Showing
     * a selected state means reading the _selected partner, for example
     * ic_adjust_contrast_selected for ic_adjust_contrast.
     */
    public static final int ic_adjust_brightness = R.drawable.ic_adjust_brightness;
    public static final int ic_adjust_brightness_selected = R.drawable.ic_adjust_brightness_selected;
    public static final int ic_adjust_contrast = R.drawable.ic_adjust_contrast;
    public static final int ic_adjust_contrast_selected = R.drawable.ic_adjust_contrast_selected;
    public static final int ic_adjust_saturation = R.drawable.ic_adjust_saturation;
    public static final int ic_adjust_saturation_selected = R.drawable.ic_adjust_saturation_selected;
    public static final int ic_adjust_sharpen = R.drawable.ic_adjust_sharpen;
    public static final int ic_adjust_sharpen_selected = R.drawable.ic_adjust_sharpen_selected;
    public static final int ic_adjust_temp = R.drawable.ic_adjust_temp;
    public static final int ic_adjust_temp_selected = R.drawable.ic_adjust_temp_selected;
    public static final int ic_adjust_vignette = R.drawable.ic_adjust_vignette;
    public static final int ic_adjust_vignette_selected = R.drawable.ic_adjust_vignette_selected;
    public static final int ic_arrow_down_24dp = R.drawable.ic_arrow_down_24dp;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_background = R.drawable.ic_background;
    public static final int ic_background_story = R.drawable.ic_background_story;
    /**
     * The ic_beauty_ group has four plain/_selected pairs, namely boobs, face, hip and waist, plus
     * ic_beauty_story, which has no _selected partner. That makes nine fields. Code that derives a
     * _selected field for every ic_beauty_ name would find none for the story entry.
     */
    public static final int ic_beauty_boobs = R.drawable.ic_beauty_boobs;
    public static final int ic_beauty_boobs_selected = R.drawable.ic_beauty_boobs_selected;
    public static final int ic_beauty_face = R.drawable.ic_beauty_face;
    public static final int ic_beauty_face_selected = R.drawable.ic_beauty_face_selected;
    public static final int ic_beauty_hip = R.drawable.ic_beauty_hip;
    public static final int ic_beauty_hip_selected = R.drawable.ic_beauty_hip_selected;
    public static final int ic_beauty_story = R.drawable.ic_beauty_story;
    public static final int ic_beauty_waist = R.drawable.ic_beauty_waist;
    public static final int ic_beauty_waist_selected = R.drawable.ic_beauty_waist_selected;
    public static final int ic_beforeafter = R.drawable.ic_beforeafter;
    public static final int ic_blur = R.drawable.ic_blur;
    public static final int ic_blur_change_bg = R.drawable.ic_blur_change_bg;
    public static final int ic_border = R.drawable.ic_border;
    public static final int ic_brush_story = R.drawable.ic_brush_story;
    public static final int ic_change_hair_main = R.drawable.ic_change_hair_main;
    public static final int ic_changephoto = R.drawable.ic_changephoto;
    public static final int ic_clock_black_24dp = R.drawable.ic_clock_black_24dp;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_close_dialog_premium = R.drawable.ic_close_dialog_premium;
    public static final int ic_color_change_background = R.drawable.ic_color_change_background;
    public static final int ic_colorize_edit = R.drawable.ic_colorize_edit;
    public static final int ic_crop_strory = R.drawable.ic_crop_strory;
    public static final int ic_crown_row = R.drawable.ic_crown_row;
    public static final int ic_delete2 = R.drawable.ic_delete2;
    public static final int ic_delete_main = R.drawable.ic_delete_main;
    public static final int ic_dispersion = R.drawable.ic_dispersion;
    public static final int ic_done_black_24 = R.drawable.ic_done_black_24;
    public static final int ic_download = R.drawable.ic_download;
    public static final int ic_drip_background_tab_icon = R.drawable.ic_drip_background_tab_icon;
    public static final int ic_drip_tab_icon = R.drawable.ic_drip_tab_icon;
    public static final int ic_edit_main = R.drawable.ic_edit_main;
    public static final int ic_edit_story = R.drawable.ic_edit_story;
    public static final int ic_filter_change_background = R.drawable.ic_filter_change_background;
    public static final int ic_frame_strory = R.drawable.ic_frame_strory;
    public static final int ic_free_style_3 = R.drawable.ic_free_style_3;
    public static final int ic_free_style_main = R.drawable.ic_free_style_main;
    public static final int ic_go_premium = R.drawable.ic_go_premium;
    public static final int ic_h_flip_frame = R.drawable.ic_h_flip_frame;
    public static final int ic_horizontal_pic_sew = R.drawable.ic_horizontal_pic_sew;
    public static final int ic_information_main = R.drawable.ic_information_main;
    public static final int ic_item_click_main = R.drawable.ic_item_click_main;
    /**
     * The ic_item_ fields pair normal and click forms for main, theme and spiral, though not under
     * one suffix scheme. Callers must pick each pair by its exact names.
     */
    public static final int ic_item_click_main_theme = R.drawable.ic_item_click_main_theme;
    public static final int ic_item_click_theme = R.drawable.ic_item_click_theme;
    public static final int ic_item_main_theme = R.drawable.ic_item_main_theme;
    public static final int ic_item_normal_main = R.drawable.ic_item_normal_main;
    public static final int ic_item_normal_theme = R.drawable.ic_item_normal_theme;
    public static final int ic_item_spiral = R.drawable.ic_item_spiral;
    public static final int ic_item_spiral_click = R.drawable.ic_item_spiral_click;
    public static final int ic_justification = R.drawable.ic_justification;
    public static final int ic_keyboard = R.drawable.ic_keyboard;
    public static final int ic_keyboard_black_24dp = R.drawable.ic_keyboard_black_24dp;
    /**
     * The launcher entries are plain ids here. Reading one gives only the int; it does not change
     * which icon the system uses for the app.
     */
    public static final int ic_launcher_background = R.drawable.ic_launcher_background;
    public static final int ic_launcher_foreground = R.drawable.ic_launcher_foreground;
    public static final int ic_launcher_splash = R.drawable.ic_launcher_splash;
    public static final int ic_lib_color = R.drawable.ic_lib_color;
    public static final int ic_longpic_framer = R.drawable.ic_longpic_framer;
    public static final int ic_longpic_framer_n = R.drawable.ic_longpic_framer_n;
    /**
     * ic_m3_chip_ and ic_mtrl_chip_ entries have separate ids even where their names suggest
     * similar uses. Using one where the other was expected compiles without complaint but shows a
     * different drawable.
     */
    public static final int ic_m3_chip_check = R.drawable.ic_m3_chip_check;
    public static final int ic_m3_chip_checked_circle = R.drawable.ic_m3_chip_checked_circle;
    public static final int ic_m3_chip_close = R.drawable.ic_m3_chip_close;
    /**
     * The ic_main_ block runs from ic_main_add_image to ic_main_text, forty fields in strict
     * alphabetical order. A new ic_main_ name should be slotted in alphabetically to keep the
     * block easy to scan.
     */
    public static final int ic_main_add_image = R.drawable.ic_main_add_image;
    public static final int ic_main_add_people = R.drawable.ic_main_add_people;
    public static final int ic_main_adjust = R.drawable.ic_main_adjust;
    public static final int ic_main_animation = R.drawable.ic_main_animation;
    public static final int ic_main_art = R.drawable.ic_main_art;
    public static final int ic_main_beauty = R.drawable.ic_main_beauty;
    public static final int ic_main_bg = R.drawable.ic_main_bg;
    public static final int ic_main_bg_tool = R.drawable.ic_main_bg_tool;
    public static final int ic_main_blur = R.drawable.ic_main_blur;
    public static final int ic_main_border = R.drawable.ic_main_border;
    public static final int ic_main_brush = R.drawable.ic_main_brush;
    public static final int ic_main_change_bg = R.drawable.ic_main_change_bg;
    public static final int ic_main_change_sky = R.drawable.ic_main_change_sky;
    public static final int ic_main_color_pop = R.drawable.ic_main_color_pop;
    public static final int ic_main_crop = R.drawable.ic_main_crop;
    public static final int ic_main_dispersion = R.drawable.ic_main_dispersion;
    public static final int ic_main_double = R.drawable.ic_main_double;
    public static final int ic_main_drip = R.drawable.ic_main_drip;
    public static final int ic_main_eraser = R.drawable.ic_main_eraser;
    public static final int ic_main_filter = R.drawable.ic_main_filter;
    public static final int ic_main_frame = R.drawable.ic_main_frame;
    public static final int ic_main_glitch_image = R.drawable.ic_main_glitch_image;
    public static final int ic_main_layout = R.drawable.ic_main_layout;
    public static final int ic_main_lightray = R.drawable.ic_main_lightray;
    public static final int ic_main_mirror = R.drawable.ic_main_mirror;
    public static final int ic_main_motion = R.drawable.ic_main_motion;
    public static final int ic_main_overlay = R.drawable.ic_main_overlay;
    public static final int ic_main_paint = R.drawable.ic_main_paint;
    public static final int ic_main_picsew = R.drawable.ic_main_picsew;
    public static final int ic_main_portrait = R.drawable.ic_main_portrait;
    public static final int ic_main_ratio = R.drawable.ic_main_ratio;
    public static final int ic_main_remove_bg = R.drawable.ic_main_remove_bg;
    public static final int ic_main_remove_object = R.drawable.ic_main_remove_object;
    public static final int ic_main_sketch = R.drawable.ic_main_sketch;
    public static final int ic_main_smooth = R.drawable.ic_main_smooth;
    public static final int ic_main_spiral = R.drawable.ic_main_spiral;
    public static final int ic_main_square = R.drawable.ic_main_square;
    public static final int ic_main_sticker = R.drawable.ic_main_sticker;
    public static final int ic_main_tattoo = R.drawable.ic_main_tattoo;
    public static final int ic_main_text = R.drawable.ic_main_text;
    /**
     * ic_menu_redo and ic_menu_undo are only image ids. Any undo or redo logic that shows them is
     * elsewhere.
     */
    public static final int ic_menu_redo = R.drawable.ic_menu_redo;
    public static final int ic_menu_undo = R.drawable.ic_menu_undo;
    public static final int ic_mirror_tab_layout = R.drawable.ic_mirror_tab_layout;
    public static final int ic_mosaic_story = R.drawable.ic_mosaic_story;
    public static final int ic_mtrl_checked_circle = R.drawable.ic_mtrl_checked_circle;
    public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;
    public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;
    public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;
    public static final int ic_next_new = R.drawable.ic_next_new;
    public static final int ic_pain = R.drawable.ic_pain;
    public static final int ic_people = R.drawable.ic_people;
    public static final int ic_pic_sew = R.drawable.ic_pic_sew;
    public static final int ic_picsew_story = R.drawable.ic_picsew_story;
    public static final int ic_pixel_image = R.drawable.ic_pixel_image;
    public static final int ic_plus = R.drawable.ic_plus;
    public static final int ic_ratio_tab_layout = R.drawable.ic_ratio_tab_layout;
    public static final int ic_set_main = R.drawable.ic_set_main;
    public static final int ic_share_main = R.drawable.ic_share_main;
    public static final int ic_sketch = R.drawable.ic_sketch;
    public static final int ic_sketch_image = R.drawable.ic_sketch_image;
    public static final int ic_sketch_outline = R.drawable.ic_sketch_outline;
    public static final int ic_square_story = R.drawable.ic_square_story;
    public static final int ic_star_empty_48dp = R.drawable.ic_star_empty_48dp;
    public static final int ic_star_full_48dp = R.drawable.ic_star_full_48dp;
    public static final int ic_sun_light_rays = R.drawable.ic_sun_light_rays;
    public static final int ic_text_color = R.drawable.ic_text_color;
    public static final int ic_text_select = R.drawable.ic_text_select;
    public static final int ic_transparent_pattern = R.drawable.ic_transparent_pattern;
    public static final int ic_v_flip_frame = R.drawable.ic_v_flip_frame;
    public static final int ic_vertical_pic_sew = R.drawable.ic_vertical_pic_sew;
    public static final int ico_share_more = R.drawable.ico_share_more;
    public static final int icon_cut = R.drawable.icon_cut;
    public static final int image_premium_dialog = R.drawable.image_premium_dialog;
    public static final int img_alignment_center = R.drawable.img_alignment_center;
    public static final int img_alignment_left = R.drawable.img_alignment_left;
    public static final int img_alignment_right = R.drawable.img_alignment_right;
    public static final int img_confirm = R.drawable.img_confirm;
    public static final int img_loader_test = R.drawable.img_loader_test;
    public static final int item_selected_main = R.drawable.item_selected_main;
    public static final int item_selected_spiral = R.drawable.item_selected_spiral;
    public static final int left_arrow = R.drawable.left_arrow;
    /**
     * load_1 through load_4 are four separate ids numbered from 1, not 0, followed by load_animi.
     * Code that indexes frames should map index 0 to load_1, so that index 3 gives load_4.
     */
    public static final int load_1 = R.drawable.load_1;
    public static final int load_2 = R.drawable.load_2;
    public static final int load_3 = R.drawable.load_3;
    public static final int load_4 = R.drawable.load_4;
    public static final int load_animi = R.drawable.load_animi;
    public static final int logo = R.drawable.logo;
    /**
     * Entries with the m3_, material_, mtrl_ and notification_ prefixes follow the same copy rule.
     * Their ids are still generated in this app's R class, so they take part in the same
     * build-time name check as the app's own drawables.
     */
    public static final int m3_appbar_background = R.drawable.m3_appbar_background;
    public static final int m3_popupmenu_background_overlay = R.drawable.m3_popupmenu_background_overlay;
    public static final int m3_radiobutton_ripple = R.drawable.m3_radiobutton_ripple;
    public static final int m3_selection_control_ripple = R.drawable.m3_selection_control_ripple;
    public static final int m3_tabs_background = R.drawable.m3_tabs_background;
    public static final int m3_tabs_line_indicator = R.drawable.m3_tabs_line_indicator;
    public static final int m3_tabs_rounded_line_indicator = R.drawable.m3_tabs_rounded_line_indicator;
    public static final int m3_tabs_transparent_background = R.drawable.m3_tabs_transparent_background;
    public static final int makeup_pro = R.drawable.makeup_pro;
    public static final int material_btn_cta = R.drawable.material_btn_cta;
    public static final int material_btn_skip = R.drawable.material_btn_skip;
    public static final int material_btn_wall = R.drawable.material_btn_wall;
    public static final int material_cursor_drawable = R.drawable.material_cursor_drawable;
    public static final int material_ex_btn_common = R.drawable.material_ex_btn_common;
    public static final int material_ex_item_selector = R.drawable.material_ex_item_selector;
    public static final int material_ic_calendar_black_24dp = R.drawable.material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = R.drawable.material_ic_clear_black_24dp;
    public static final int material_ic_edit_black_24dp = R.drawable.material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = R.drawable.material_ic_keyboard_arrow_left_black_24dp;
    public static final int material_ic_keyboard_arrow_next_black_24dp = R.drawable.material_ic_keyboard_arrow_next_black_24dp;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = R.drawable.material_ic_keyboard_arrow_previous_black_24dp;
    public static final int material_ic_keyboard_arrow_right_black_24dp = R.drawable.material_ic_keyboard_arrow_right_black_24dp;
    public static final int material_ic_menu_arrow_down_black_24dp = R.drawable.material_ic_menu_arrow_down_black_24dp;
    public static final int material_ic_menu_arrow_up_black_24dp = R.drawable.material_ic_menu_arrow_up_black_24dp;
    public static final int material_icon_download = R.drawable.material_icon_download;
    public static final int material_selector_dialog_cta = R.drawable.material_selector_dialog_cta;
    public static final int mirror = R.drawable.mirror;
    public static final int mirror1 = R.drawable.mirror1;
    public static final int mirror2 = R.drawable.mirror2;
    public static final int motion = R.drawable.motion;
    public static final int motion1 = R.drawable.motion1;
    public static final int motion2 = R.drawable.motion2;
    public static final int mtrl_dialog_background = R.drawable.mtrl_dialog_background;
    public static final int mtrl_dropdown_arrow = R.drawable.mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = R.drawable.mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = R.drawable.mtrl_ic_arrow_drop_up;
    public static final int mtrl_ic_cancel = R.drawable.mtrl_ic_cancel;
    public static final int mtrl_ic_error = R.drawable.mtrl_ic_error;
    public static final int mtrl_navigation_bar_item_background = R.drawable.mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = R.drawable.mtrl_popupmenu_background;
    public static final int mtrl_popupmenu_background_overlay = R.drawable.mtrl_popupmenu_background_overlay;
    public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;
    public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;
    /**
     * The field named none is an ordinary resource id like the others, not a sentinel. It is not
     * zero unless R.drawable.none is zero, so it cannot stand in for an absent drawable.
     */
    public static final int none = R.drawable.none;
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
    /**
     * The op1_layout2_ic_ block holds thirty category icons, op1_layout2_ic_ad through
     * op1_layout2_ic_xmas, each a separate field. There is no collection linking them. Code
     * showing a list of categories must name each field or keep its own array.
     */
    public static final int op1_ic_infor = R.drawable.op1_ic_infor;
    public static final int op1_layout2_bg = R.drawable.op1_layout2_bg;
    public static final int op1_layout2_ic_ad = R.drawable.op1_layout2_ic_ad;
    public static final int op1_layout2_ic_animal = R.drawable.op1_layout2_ic_animal;
    public static final int op1_layout2_ic_art = R.drawable.op1_layout2_ic_art;
    public static final int op1_layout2_ic_autumn = R.drawable.op1_layout2_ic_autumn;
    public static final int op1_layout2_ic_baby = R.drawable.op1_layout2_ic_baby;
    public static final int op1_layout2_ic_beach = R.drawable.op1_layout2_ic_beach;
    public static final int op1_layout2_ic_books = R.drawable.op1_layout2_ic_books;
    public static final int op1_layout2_ic_change_frame = R.drawable.op1_layout2_ic_change_frame;
    public static final int op1_layout2_ic_fashion = R.drawable.op1_layout2_ic_fashion;
    public static final int op1_layout2_ic_film = R.drawable.op1_layout2_ic_film;
    public static final int op1_layout2_ic_flower = R.drawable.op1_layout2_ic_flower;
    public static final int op1_layout2_ic_food = R.drawable.op1_layout2_ic_food;
    public static final int op1_layout2_ic_frame = R.drawable.op1_layout2_ic_frame;
    public static final int op1_layout2_ic_funny = R.drawable.op1_layout2_ic_funny;
    public static final int op1_layout2_ic_halloween = R.drawable.op1_layout2_ic_halloween;
    public static final int op1_layout2_ic_heart = R.drawable.op1_layout2_ic_heart;
    public static final int op1_layout2_ic_journal = R.drawable.op1_layout2_ic_journal;
    public static final int op1_layout2_ic_love = R.drawable.op1_layout2_ic_love;
    public static final int op1_layout2_ic_man = R.drawable.op1_layout2_ic_man;
    public static final int op1_layout2_ic_marry = R.drawable.op1_layout2_ic_marry;
    public static final int op1_layout2_ic_nature = R.drawable.op1_layout2_ic_nature;
    public static final int op1_layout2_ic_newspaper = R.drawable.op1_layout2_ic_newspaper;
    public static final int op1_layout2_ic_others = R.drawable.op1_layout2_ic_others;
    public static final int op1_layout2_ic_rose = R.drawable.op1_layout2_ic_rose;
    public static final int op1_layout2_ic_school = R.drawable.op1_layout2_ic_school;
    public static final int op1_layout2_ic_space = R.drawable.op1_layout2_ic_space;
    public static final int op1_layout2_ic_style = R.drawable.op1_layout2_ic_style;
    public static final int op1_layout2_ic_travel = R.drawable.op1_layout2_ic_travel;
    public static final int op1_layout2_ic_wing = R.drawable.op1_layout2_ic_wing;
    public static final int op1_layout2_ic_xmas = R.drawable.op1_layout2_ic_xmas;
    /**
     * The pibs_ and powerads_ entries keep their prefixes as they appear in R.drawable. Renaming a
     * field here without renaming the resource is allowed, but then this field name and the R name
     * differ, which the rest of this class avoids.
     */
    public static final int pibs_ic_toolbar_back = R.drawable.pibs_ic_toolbar_back;
    public static final int pibs_ic_toolbar_read_all = R.drawable.pibs_ic_toolbar_read_all;
    public static final int portrait1 = R.drawable.portrait1;
    public static final int portrait2 = R.drawable.portrait2;
    public static final int portrait3 = R.drawable.portrait3;
    public static final int powerads_icon_close = R.drawable.powerads_icon_close;
    public static final int powerads_rate = R.drawable.powerads_rate;
    public static final int powerads_show_more = R.drawable.powerads_show_more;
    public static final int powerads_top_sug = R.drawable.powerads_top_sug;
    public static final int preference_list_divider_material = R.drawable.preference_list_divider_material;
    public static final int prepare_load = R.drawable.prepare_load;
    public static final int progress_animation = R.drawable.progress_animation;
    /**
     * The ratio_ block is ten ratios, each with a _click partner, twenty fields in all. In each
     * field name, an underscore stands for the ratio's colon. So ratio_16_9 and ratio_9_16 are
     * different resources, and ratio_16_9_click is the pressed partner of ratio_16_9.
     */
    public static final int ratio_16_9 = R.drawable.ratio_16_9;
    public static final int ratio_16_9_click = R.drawable.ratio_16_9_click;
    public static final int ratio_1_1 = R.drawable.ratio_1_1;
    public static final int ratio_1_1_click = R.drawable.ratio_1_1_click;
    public static final int ratio_1_2 = R.drawable.ratio_1_2;
    public static final int ratio_1_2_click = R.drawable.ratio_1_2_click;
    public static final int ratio_2_3 = R.drawable.ratio_2_3;
    public static final int ratio_2_3_click = R.drawable.ratio_2_3_click;
    public static final int ratio_3_2 = R.drawable.ratio_3_2;
    public static final int ratio_3_2_click = R.drawable.ratio_3_2_click;
    public static final int ratio_3_4 = R.drawable.ratio_3_4;
    public static final int ratio_3_4_click = R.drawable.ratio_3_4_click;
    public static final int ratio_4_3 = R.drawable.ratio_4_3;
    public static final int ratio_4_3_click = R.drawable.ratio_4_3_click;
    public static final int ratio_4_5 = R.drawable.ratio_4_5;
    public static final int ratio_4_5_click = R.drawable.ratio_4_5_click;
    public static final int ratio_5_4 = R.drawable.ratio_5_4;
    public static final int ratio_5_4_click = R.drawable.ratio_5_4_click;
    public static final int ratio_9_16 = R.drawable.ratio_9_16;
    public static final int ratio_9_16_click = R.drawable.ratio_9_16_click;
    /**
     * The rich_ fields include two spelled rich_matertial_bg and rich_matertial_bg2. They must
     * stay spelled exactly as in R.drawable, or this line no longer compiles.
     */
    public static final int rich_banner_bg = R.drawable.rich_banner_bg;
    public static final int rich_icon_default = R.drawable.rich_icon_default;
    public static final int rich_matertial_bg = R.drawable.rich_matertial_bg;
    public static final int rich_matertial_bg2 = R.drawable.rich_matertial_bg2;
    public static final int rich_rect_banner = R.drawable.rich_rect_banner;
    public static final int rich_smart_banner = R.drawable.rich_smart_banner;
    public static final int ripple = R.drawable.ripple;
    /**
     * Each share_ field is a separate icon id; the sharing itself is not done here. Field names
     * must match R.drawable exactly, including spellings such as share_twiter and share_whatshap.
     */
    public static final int share_fb = R.drawable.share_fb;
    public static final int share_insta = R.drawable.share_insta;
    public static final int share_line = R.drawable.share_line;
    public static final int share_messenger = R.drawable.share_messenger;
    public static final int share_sms = R.drawable.share_sms;
    public static final int share_snapchat = R.drawable.share_snapchat;
    public static final int share_telegram = R.drawable.share_telegram;
    public static final int share_twiter = R.drawable.share_twiter;
    public static final int share_wechat = R.drawable.share_wechat;
    public static final int share_whatshap = R.drawable.share_whatshap;
    public static final int sky = R.drawable.sky;
    public static final int sky1 = R.drawable.sky1;
    public static final int sky2 = R.drawable.sky2;
    public static final int spiral1 = R.drawable.spiral1;
    public static final int spiral2 = R.drawable.spiral2;
    public static final int spiral3 = R.drawable.spiral3;
    public static final int splash = R.drawable.splash;
    public static final int splash1 = R.drawable.splash1;
    public static final int splash2 = R.drawable.splash2;
    /**
     * These six entries share one prefix and are ordinary ids. Reordering them or moving them
     * elsewhere in the class changes nothing, since each initializer reads only R.drawable.
     */
    public static final int sweetcamera_btn_bg_dialog = R.drawable.sweetcamera_btn_bg_dialog;
    public static final int sweetcamera_btn_border = R.drawable.sweetcamera_btn_border;
    public static final int sweetcamera_btn_simple_bg_dialog = R.drawable.sweetcamera_btn_simple_bg_dialog;
    public static final int sweetcamera_fbads_border = R.drawable.sweetcamera_fbads_border;
    public static final int sweetcamera_trang_alpha = R.drawable.sweetcamera_trang_alpha;
    public static final int sweetcamera_transparent_pattern = R.drawable.sweetcamera_transparent_pattern;
    public static final int take_filter_confirm_btn_skin_flat = R.drawable.take_filter_confirm_btn_skin_flat;
    /**
     * test_custom_background and test_level_drawable are assigned like every other field. Their
     * prefix gives them no special handling, and they are reachable from any caller.
     */
    public static final int test_custom_background = R.drawable.test_custom_background;
    public static final int test_level_drawable = R.drawable.test_level_drawable;
    public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
    public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;
    public static final int update_dialog_skin = R.drawable.update_dialog_skin;
    public static final int update_icon_unlock = R.drawable.update_icon_unlock;
    public static final int whitening = R.drawable.whitening;
    /**
     * yes is the last inline-initialized field. Once its initializer has run, all 508 inline
     * fields hold their ids, while the six blank finals still read 0 until the following static
     * block runs.
     */
    public static final int yes = R.drawable.yes;

    static {
        // Java runs static initializers and field initializers in the order they appear in the
        // source. This block comes last, so it runs after every inline field above. Each of the
        // six blank finals must be assigned exactly once here. The order inside the block does not
        // matter, because no assignment reads another field.
        cartoon_style1 = R.drawable.cartoon_style1;
        cartoon_style2 = R.drawable.cartoon_style2;
        cartoon_style3 = R.drawable.cartoon_style3;
        cartoon_style4 = R.drawable.cartoon_style4;
        // Along with default_load_image, this finishes the six blank finals. During class
        // initialization, any read of these two before this line is reached would see the int
        // default 0 rather than a resource id.
        default_load_error = R.drawable.default_load_error;
        default_load_image = R.drawable.default_load_image;
    }
}
