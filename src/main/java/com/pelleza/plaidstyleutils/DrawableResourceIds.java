/*
 * Republishes a fixed set of int identifiers from LinkDrawableIds under exactly the same names, so
 * a caller reading any field here gets the same value as reading the same-named field of
 * LinkDrawableIds. Every member is a public static final int set by one plain copy, with no
 * methods, no computation and nothing that changes after class initialization. The only coupling
 * between the two classes is name for name. Adding, removing or renaming an entry therefore means
 * touching both classes.
 */
package com.pelleza.plaidstyleutils;

import com.pelleza.link.LinkDrawableIds;

/**
 * Holds no instance state, because every field is static. Declared final so it cannot be
 * subclassed, but it declares no constructor, so Java still supplies a public no-argument one.
 * Creating an instance is possible but gives access to nothing extra. Fields are listed in
 * ascending name order, comparing characters by code value, which tells a maintainer where a new
 * entry belongs.
 */
public final class DrawableResourceIds {

    /**
     * Each line in this class follows one rule: the left name equals the right name exactly. If
     * LinkDrawableIds drops or renames a field, the matching line here stops compiling, so the
     * mismatch shows up at build time rather than at run time. Nothing here checks that the copied
     * values are distinct; if two source fields held the same int, both fields here would too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = LinkDrawableIds.abc_ab_share_pack_mtrl_alpha;

    /**
     * Whether a field here is a compile-time constant (inlined into callers and usable as a switch
     * case label) depends entirely on whether the matching LinkDrawableIds field is one. Being
     * final here does not make it so. If the source is not a constant, reading these fields
     * initializes this class, which in turn reads LinkDrawableIds.
     */
    public static final int abc_action_bar_item_background_material = LinkDrawableIds.abc_action_bar_item_background_material;

    public static final int abc_btn_borderless_material = LinkDrawableIds.abc_btn_borderless_material;

    public static final int abc_btn_check_material = LinkDrawableIds.abc_btn_check_material;

    public static final int abc_btn_check_material_anim = LinkDrawableIds.abc_btn_check_material_anim;

    /**
     * Names that end in a run of digits, such as _000 and _015, differ from their neighbour only
     * in that suffix and copy different source fields. A wrong digit either fails to compile or
     * silently binds to the neighbouring field's value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = LinkDrawableIds.abc_btn_check_to_on_mtrl_000;

    public static final int abc_btn_check_to_on_mtrl_015 = LinkDrawableIds.abc_btn_check_to_on_mtrl_015;

    public static final int abc_btn_colored_material = LinkDrawableIds.abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape = LinkDrawableIds.abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material = LinkDrawableIds.abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim = LinkDrawableIds.abc_btn_radio_material_anim;

    public static final int abc_btn_radio_to_on_mtrl_000 = LinkDrawableIds.abc_btn_radio_to_on_mtrl_000;

    public static final int abc_btn_radio_to_on_mtrl_015 = LinkDrawableIds.abc_btn_radio_to_on_mtrl_015;

    /**
     * Same pattern as the _000 and _015 pair above. The five-digit suffixes must match the source
     * names character for character, leading zeros included.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = LinkDrawableIds.abc_btn_switch_to_on_mtrl_00001;

    public static final int abc_btn_switch_to_on_mtrl_00012 = LinkDrawableIds.abc_btn_switch_to_on_mtrl_00012;

    public static final int abc_cab_background_internal_bg = LinkDrawableIds.abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material = LinkDrawableIds.abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha = LinkDrawableIds.abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = LinkDrawableIds.abc_control_background_material;

    public static final int abc_dialog_material_background = LinkDrawableIds.abc_dialog_material_background;

    public static final int abc_edit_text_material = LinkDrawableIds.abc_edit_text_material;

    public static final int abc_ic_ab_back_material = LinkDrawableIds.abc_ic_ab_back_material;

    /**
     * Sizes such as 24dp, 16dp, 36dp and 48dp are part of the field name only. This class treats
     * each as an unrelated int and does no size-based lookup.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = LinkDrawableIds.abc_ic_arrow_drop_right_black_24dp;

    public static final int abc_ic_clear_material = LinkDrawableIds.abc_ic_clear_material;

    public static final int abc_ic_commit_search_api_mtrl_alpha = LinkDrawableIds.abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = LinkDrawableIds.abc_ic_go_search_api_material;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = LinkDrawableIds.abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha = LinkDrawableIds.abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = LinkDrawableIds.abc_ic_menu_overflow_material;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = LinkDrawableIds.abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha = LinkDrawableIds.abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha = LinkDrawableIds.abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = LinkDrawableIds.abc_ic_search_api_material;

    /**
     * The star entries come in three sizes for the full and half names. Sorting puts all
     * star_black sizes before all star_half_black sizes, because b sorts before h.
     */
    public static final int abc_ic_star_black_16dp = LinkDrawableIds.abc_ic_star_black_16dp;

    public static final int abc_ic_star_black_36dp = LinkDrawableIds.abc_ic_star_black_36dp;

    public static final int abc_ic_star_black_48dp = LinkDrawableIds.abc_ic_star_black_48dp;

    public static final int abc_ic_star_half_black_16dp = LinkDrawableIds.abc_ic_star_half_black_16dp;

    public static final int abc_ic_star_half_black_36dp = LinkDrawableIds.abc_ic_star_half_black_36dp;

    public static final int abc_ic_star_half_black_48dp = LinkDrawableIds.abc_ic_star_half_black_48dp;

    public static final int abc_ic_voice_search_api_material = LinkDrawableIds.abc_ic_voice_search_api_material;

    /**
     * Dark and light variants are separate fields. No code here chooses between them, so callers
     * must pick the variant they want by name.
     */
    public static final int abc_item_background_holo_dark = LinkDrawableIds.abc_item_background_holo_dark;

    public static final int abc_item_background_holo_light = LinkDrawableIds.abc_item_background_holo_light;

    public static final int abc_list_divider_material = LinkDrawableIds.abc_list_divider_material;

    public static final int abc_list_divider_mtrl_alpha = LinkDrawableIds.abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = LinkDrawableIds.abc_list_focused_holo;

    public static final int abc_list_longpressed_holo = LinkDrawableIds.abc_list_longpressed_holo;

    public static final int abc_list_pressed_holo_dark = LinkDrawableIds.abc_list_pressed_holo_dark;

    public static final int abc_list_pressed_holo_light = LinkDrawableIds.abc_list_pressed_holo_light;

    /**
     * These two names are the longest in the class but follow the same copy rule. Any change must
     * be made in LinkDrawableIds first, or this line will not compile.
     */
    public static final int abc_list_selector_background_transition_holo_dark = LinkDrawableIds.abc_list_selector_background_transition_holo_dark;

    public static final int abc_list_selector_background_transition_holo_light = LinkDrawableIds.abc_list_selector_background_transition_holo_light;

    public static final int abc_list_selector_disabled_holo_dark = LinkDrawableIds.abc_list_selector_disabled_holo_dark;

    public static final int abc_list_selector_disabled_holo_light = LinkDrawableIds.abc_list_selector_disabled_holo_light;

    public static final int abc_list_selector_holo_dark = LinkDrawableIds.abc_list_selector_holo_dark;

    public static final int abc_list_selector_holo_light = LinkDrawableIds.abc_list_selector_holo_light;

    public static final int abc_menu_hardkey_panel_mtrl_mult = LinkDrawableIds.abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult = LinkDrawableIds.abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material = LinkDrawableIds.abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material = LinkDrawableIds.abc_ratingbar_material;

    public static final int abc_ratingbar_small_material = LinkDrawableIds.abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha = LinkDrawableIds.abc_scrubber_control_off_mtrl_alpha;

    /**
     * Another digit-suffixed pair. As before, the suffix only separates two distinct source
     * fields, and the two values are not derived from each other.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = LinkDrawableIds.abc_scrubber_control_to_pressed_mtrl_000;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = LinkDrawableIds.abc_scrubber_control_to_pressed_mtrl_005;

    public static final int abc_scrubber_primary_mtrl_alpha = LinkDrawableIds.abc_scrubber_primary_mtrl_alpha;

    public static final int abc_scrubber_track_mtrl_alpha = LinkDrawableIds.abc_scrubber_track_mtrl_alpha;

    public static final int abc_seekbar_thumb_material = LinkDrawableIds.abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material = LinkDrawableIds.abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material = LinkDrawableIds.abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha = LinkDrawableIds.abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material = LinkDrawableIds.abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material = LinkDrawableIds.abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha = LinkDrawableIds.abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material = LinkDrawableIds.abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = LinkDrawableIds.abc_tab_indicator_mtrl_alpha;

    /**
     * abc_text_ entries sort before abc_textfield_ entries because the underscore's code value,
     * 95, is lower than that of f, 102. A new name starting abc_text should be placed by that
     * rule.
     */
    public static final int abc_text_cursor_material = LinkDrawableIds.abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark = LinkDrawableIds.abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light = LinkDrawableIds.abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark = LinkDrawableIds.abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light = LinkDrawableIds.abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark = LinkDrawableIds.abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light = LinkDrawableIds.abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha = LinkDrawableIds.abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha = LinkDrawableIds.abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha = LinkDrawableIds.abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha = LinkDrawableIds.abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material = LinkDrawableIds.abc_textfield_search_material;

    public static final int abc_vector_test = LinkDrawableIds.abc_vector_test;

    /**
     * The abc_ prefix ends here. Entries from this point on carry other prefixes but still keep
     * ascending name order across the whole class, not within separate blocks.
     */
    public static final int avd_hide_password = LinkDrawableIds.avd_hide_password;

    public static final int avd_show_password = LinkDrawableIds.avd_show_password;

    /**
     * The checkbox and radio names mix steady-state names with names ending in _animation. Name
     * order, not state, decides their order, so a state and its transition are not necessarily
     * adjacent.
     */
    public static final int btn_checkbox_checked_mtrl = LinkDrawableIds.btn_checkbox_checked_mtrl;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = LinkDrawableIds.btn_checkbox_checked_to_unchecked_mtrl_animation;

    public static final int btn_checkbox_unchecked_mtrl = LinkDrawableIds.btn_checkbox_unchecked_mtrl;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = LinkDrawableIds.btn_checkbox_unchecked_to_checked_mtrl_animation;

    public static final int btn_radio_off_mtrl = LinkDrawableIds.btn_radio_off_mtrl;

    public static final int btn_radio_off_to_on_mtrl_animation = LinkDrawableIds.btn_radio_off_to_on_mtrl_animation;

    public static final int btn_radio_on_mtrl = LinkDrawableIds.btn_radio_on_mtrl;

    public static final int btn_radio_on_to_off_mtrl_animation = LinkDrawableIds.btn_radio_on_to_off_mtrl_animation;

    /**
     * The design_ entries are plain copies like every other field. Their position between btn_ and
     * ic_mtrl_ comes only from sorting.
     */
    public static final int design_bottom_navigation_item_background = LinkDrawableIds.design_bottom_navigation_item_background;

    public static final int design_fab_background = LinkDrawableIds.design_fab_background;

    public static final int design_ic_visibility = LinkDrawableIds.design_ic_visibility;

    public static final int design_ic_visibility_off = LinkDrawableIds.design_ic_visibility_off;

    public static final int design_password_eye = LinkDrawableIds.design_password_eye;

    public static final int design_snackbar_background = LinkDrawableIds.design_snackbar_background;

    /**
     * ic_mtrl_ sorts ahead of mtrl_ because the whole name is compared, so the chip entries appear
     * before the mtrl_ ones even though both mention mtrl.
     */
    public static final int ic_mtrl_chip_checked_black = LinkDrawableIds.ic_mtrl_chip_checked_black;

    public static final int ic_mtrl_chip_checked_circle = LinkDrawableIds.ic_mtrl_chip_checked_circle;

    public static final int ic_mtrl_chip_close_circle = LinkDrawableIds.ic_mtrl_chip_close_circle;

    public static final int mtrl_snackbar_background = LinkDrawableIds.mtrl_snackbar_background;

    public static final int mtrl_tabs_default_indicator = LinkDrawableIds.mtrl_tabs_default_indicator;

    public static final int navigation_empty_icon = LinkDrawableIds.navigation_empty_icon;

    /**
     * The notification entries form the largest run outside abc_ and plaid_.
     * notify_panel_notification_icon_bg sorts after all of them because notify compares greater
     * than notification at the sixth character: y is greater than i.
     */
    public static final int notification_action_background = LinkDrawableIds.notification_action_background;

    public static final int notification_bg = LinkDrawableIds.notification_bg;

    public static final int notification_bg_low = LinkDrawableIds.notification_bg_low;

    public static final int notification_bg_low_normal = LinkDrawableIds.notification_bg_low_normal;

    public static final int notification_bg_low_pressed = LinkDrawableIds.notification_bg_low_pressed;

    public static final int notification_bg_normal = LinkDrawableIds.notification_bg_normal;

    public static final int notification_bg_normal_pressed = LinkDrawableIds.notification_bg_normal_pressed;

    public static final int notification_icon_background = LinkDrawableIds.notification_icon_background;

    public static final int notification_template_icon_bg = LinkDrawableIds.notification_template_icon_bg;

    public static final int notification_template_icon_low_bg = LinkDrawableIds.notification_template_icon_low_bg;

    public static final int notification_tile_bg = LinkDrawableIds.notification_tile_bg;

    public static final int notify_panel_notification_icon_bg = LinkDrawableIds.notify_panel_notification_icon_bg;

    /**
     * The plaid_ prefix covers the largest non-abc_ group. It is copied the same way, so edits
     * here follow the same rule of changing LinkDrawableIds first and keeping the name identical.
     */
    public static final int plaid_alert = LinkDrawableIds.plaid_alert;

    public static final int plaid_arrow_left = LinkDrawableIds.plaid_arrow_left;

    public static final int plaid_arrow_right = LinkDrawableIds.plaid_arrow_right;

    public static final int plaid_barchart = LinkDrawableIds.plaid_barchart;

    public static final int plaid_book = LinkDrawableIds.plaid_book;

    public static final int plaid_call = LinkDrawableIds.plaid_call;

    public static final int plaid_chat = LinkDrawableIds.plaid_chat;

    public static final int plaid_check = LinkDrawableIds.plaid_check;

    public static final int plaid_chevron_down = LinkDrawableIds.plaid_chevron_down;

    public static final int plaid_chevron_left = LinkDrawableIds.plaid_chevron_left;

    public static final int plaid_chevron_right = LinkDrawableIds.plaid_chevron_right;

    public static final int plaid_chevron_up = LinkDrawableIds.plaid_chevron_up;

    public static final int plaid_drive = LinkDrawableIds.plaid_drive;

    public static final int plaid_info = LinkDrawableIds.plaid_info;

    /**
     * Names ending in _color are still declared int and copied exactly like the rest. The field
     * type carries no information about what kind of resource the value identifies.
     */
    public static final int plaid_input_box_border_color = LinkDrawableIds.plaid_input_box_border_color;

    public static final int plaid_institution = LinkDrawableIds.plaid_institution;

    public static final int plaid_list = LinkDrawableIds.plaid_list;

    public static final int plaid_list_item_background = LinkDrawableIds.plaid_list_item_background;

    public static final int plaid_list_item_ripple_background = LinkDrawableIds.plaid_list_item_ripple_background;

    public static final int plaid_loading_background = LinkDrawableIds.plaid_loading_background;

    public static final int plaid_lock = LinkDrawableIds.plaid_lock;

    public static final int plaid_mail = LinkDrawableIds.plaid_mail;

    public static final int plaid_mobile = LinkDrawableIds.plaid_mobile;

    public static final int plaid_onepassword = LinkDrawableIds.plaid_onepassword;

    public static final int plaid_piechart = LinkDrawableIds.plaid_piechart;

    /**
     * The primary entries share the suffixes default, disabled, focused and pressed, plus a
     * button_background entry. The secondary group further down repeats the same suffixes name for
     * name.
     */
    public static final int plaid_primary_button_background = LinkDrawableIds.plaid_primary_button_background;

    public static final int plaid_primary_default_background = LinkDrawableIds.plaid_primary_default_background;

    public static final int plaid_primary_disabled_background = LinkDrawableIds.plaid_primary_disabled_background;

    public static final int plaid_primary_focused_background = LinkDrawableIds.plaid_primary_focused_background;

    public static final int plaid_primary_pressed_background = LinkDrawableIds.plaid_primary_pressed_background;

    public static final int plaid_search = LinkDrawableIds.plaid_search;

    /**
     * This mirrors the primary group above and also adds a button_text_color entry, which the
     * primary group does not have.
     */
    public static final int plaid_secondary_button_background = LinkDrawableIds.plaid_secondary_button_background;

    public static final int plaid_secondary_button_text_color = LinkDrawableIds.plaid_secondary_button_text_color;

    public static final int plaid_secondary_default_background = LinkDrawableIds.plaid_secondary_default_background;

    public static final int plaid_secondary_disabled_background = LinkDrawableIds.plaid_secondary_disabled_background;

    public static final int plaid_secondary_focused_background = LinkDrawableIds.plaid_secondary_focused_background;

    public static final int plaid_secondary_pressed_background = LinkDrawableIds.plaid_secondary_pressed_background;

    public static final int plaid_shield = LinkDrawableIds.plaid_shield;

    public static final int plaid_tertiary_button_text_color = LinkDrawableIds.plaid_tertiary_button_text_color;

    /**
     * These use start, middle and end in their names, while the abc_ handles use left, middle and
     * right. Each is a separate field, and nothing here maps one set to the other.
     */
    public static final int plaid_text_select_handle_end = LinkDrawableIds.plaid_text_select_handle_end;

    public static final int plaid_text_select_handle_middle = LinkDrawableIds.plaid_text_select_handle_middle;

    public static final int plaid_text_select_handle_start = LinkDrawableIds.plaid_text_select_handle_start;

    public static final int plaid_transfer = LinkDrawableIds.plaid_transfer;

    public static final int plaid_twitter = LinkDrawableIds.plaid_twitter;

    public static final int plaid_user = LinkDrawableIds.plaid_user;

    /**
     * The plaid_ group continues in name order up to plaid_x, so a new plaid_ entry must be
     * inserted by comparing its full name with these neighbours.
     */
    public static final int plaid_vertical_progress_background = LinkDrawableIds.plaid_vertical_progress_background;

    public static final int plaid_x = LinkDrawableIds.plaid_x;

    /**
     * The tooltip pair closes the list, since tooltip_ sorts after plaid_. A new entry belongs
     * after these only if its name sorts later still.
     */
    public static final int tooltip_frame_dark = LinkDrawableIds.tooltip_frame_dark;

    public static final int tooltip_frame_light = LinkDrawableIds.tooltip_frame_light;
}
