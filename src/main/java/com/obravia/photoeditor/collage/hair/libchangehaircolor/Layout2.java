package com.obravia.photoeditor.collage.hair.libchangehaircolor;

import com.ez.photo.editor.sketchcartoon.R;

/**
 * Layout resource IDs that this library uses to inflate views, one int per layout file. Each value
 * must equal the ID the build assigns in the app's resource table. A stale number makes inflate
 * load a different layout or throw Resources.NotFoundException.
 */
public final class Layout2 {
    /**
     * A field with a constant initializer is a compile-time constant, so javac copies its value
     * into every class that reads it. Changing a number here has no effect on those readers until
     * they are recompiled too.
     */
    public static final int abc_action_bar_title_item = 2131558408;
    public static final int abc_action_bar_up_container = 2131558409;
    public static final int abc_action_menu_item_layout = 2131558410;
    public static final int abc_action_menu_layout = 2131558411;
    public static final int abc_action_mode_bar = 2131558412;
    public static final int abc_action_mode_close_item_material = 2131558413;
    public static final int abc_activity_chooser_view = 2131558414;
    public static final int abc_activity_chooser_view_list_item = 2131558415;
    public static final int abc_alert_dialog_button_bar_material = 2131558416;
    public static final int abc_alert_dialog_material = 2131558417;
    public static final int abc_alert_dialog_title_material = 2131558418;
    public static final int abc_cascading_menu_item_layout = 2131558419;
    public static final int abc_dialog_title_material = 2131558420;
    public static final int abc_expanded_menu_layout = 2131558421;
    public static final int abc_list_menu_item_checkbox = 2131558422;
    public static final int abc_list_menu_item_icon = 2131558423;
    public static final int abc_list_menu_item_layout = 2131558424;
    public static final int abc_list_menu_item_radio = 2131558425;
    public static final int abc_popup_menu_header_item_layout = 2131558426;
    public static final int abc_popup_menu_item_layout = 2131558427;
    public static final int abc_screen_content_include = 2131558428;
    public static final int abc_screen_simple = 2131558429;
    public static final int abc_screen_simple_overlay_action_mode = 2131558430;
    public static final int abc_screen_toolbar = 2131558431;
    public static final int abc_search_dropdown_item_icons_2line = 2131558432;
    public static final int abc_search_view = 2131558433;
    public static final int abc_select_dialog_material = 2131558434;
    public static final int abc_tooltip = 2131558435;
    /**
     * The numbers rise with field order but are not contiguous. Take a new entry's value from the
     * generated resource table, not from a gap in this sequence.
     */
    public static final int activity_endisable_service = 2131558441;
    public static final int activity_setting_base = 2131558445;
    public static final int ad_smart_max_view = 2131558450;
    public static final int appglobal_linear_main = 2131558457;
    public static final int base_layout_banner = 2131558458;
    public static final int browser_actions_context_menu_page = 2131558462;
    public static final int browser_actions_context_menu_row = 2131558463;
    public static final int dalrezo_photo_dialog_confirm = 2131558472;
    public static final int dalrezo_photo_dialog_properties = 2131558473;
    public static final int dalrezo_photo_dialog_save_eraser = 2131558474;
    public static final int dalrezo_photo_dialog_save_quality = 2131558475;
    public static final int component_app_rate_dialog = 2131558480;
    public static final int component_custom_rating_bar = 2131558481;
    public static final int custom_dialog = 2131558486;
    public static final int design_bottom_navigation_item = 2131558489;
    public static final int design_bottom_sheet_dialog = 2131558490;
    public static final int design_layout_snackbar = 2131558491;
    public static final int design_layout_snackbar_include = 2131558492;
    public static final int design_layout_tab_icon = 2131558493;
    public static final int design_layout_tab_text = 2131558494;
    public static final int design_menu_item_action_area = 2131558495;
    public static final int design_navigation_item = 2131558496;
    public static final int design_navigation_item_header = 2131558497;
    public static final int design_navigation_item_separator = 2131558498;
    public static final int design_navigation_item_subheader = 2131558499;
    public static final int design_navigation_menu = 2131558500;
    public static final int design_navigation_menu_item = 2131558501;
    public static final int design_text_input_end_icon = 2131558502;
    public static final int design_text_input_start_icon = 2131558503;
    public static final int df_ad_fb_view = 2131558504;
    public static final int df_ad_layout_new = 2131558505;
    public static final int df_ad_smart_ga_view = 2131558506;
    public static final int df_medium_max_view = 2131558507;
    public static final int df_smart_view = 2131558508;
    public static final int dialog_cartoon_draw = 2131558511;
    /**
     * This field has no initializer and is assigned in the static block below, so it is not a
     * compile-time constant. Readers load it at run time and it is never inlined into them. It
     * also cannot be used as a case label in a switch.
     */
    public static final int dialog_change_hair;
    public static final int dialog_check_people = 2131558514;
    public static final int dialog_download_effect = 2131558518;
    public static final int dialog_downloading = 2131558519;
    public static final int dialog_loading = 2131558522;
    public static final int dialog_portrait_separate = 2131558526;
    public static final int dialog_quality_reward_ads = 2131558528;
    public static final int dialog_register_premium_success = 2131558529;
    public static final int dialog_remove_ads = 2131558530;
    public static final int dialog_update_app = 2131558533;
    public static final int dialog_warning_free_store = 2131558534;
    public static final int ex_ad_exit_view2 = 2131558540;
    public static final int ex_ad_exit_view_old = 2131558541;
    public static final int exit_ad_layout_new = 2131558542;
    public static final int fullsnap = 2131558563;
    public static final int fullsnapnew = 2131558564;
    /**
     * This uses the same blank-final pattern as dialog_change_hair. HairColorAdapter inflates this
     * layout for every color cell, so the layout must contain the img_hair and rl_check views the
     * holder looks up.
     */
    public static final int item_hair_color;
    public static final int layout_mask_peoples = 2131558602;
    public static final int lib_stories_spiner_item = 2131558613;
    public static final int magic_brush_item = 2131558621;
    public static final int material_chip_input_combo = 2131558623;
    public static final int material_clock_display = 2131558624;
    public static final int material_clock_display_divider = 2131558625;
    public static final int material_clock_period_toggle = 2131558626;
    public static final int material_clock_period_toggle_land = 2131558627;
    public static final int material_clockface_textview = 2131558628;
    public static final int material_clockface_view = 2131558629;
    public static final int material_radial_view_group = 2131558630;
    public static final int material_textinput_timepicker = 2131558631;
    public static final int material_time_chip = 2131558632;
    public static final int material_time_input = 2131558633;
    public static final int material_timepicker = 2131558634;
    public static final int material_timepicker_dialog = 2131558635;
    public static final int material_timepicker_textinput_display = 2131558636;
    public static final int material_view_toolbar = 2131558637;
    public static final int mtrl_alert_dialog = 2131558640;
    public static final int mtrl_alert_dialog_actions = 2131558641;
    public static final int mtrl_alert_dialog_title = 2131558642;
    public static final int mtrl_alert_select_dialog_item = 2131558643;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558644;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558645;
    public static final int mtrl_calendar_day = 2131558647;
    public static final int mtrl_calendar_day_of_week = 2131558648;
    public static final int mtrl_calendar_days_of_week = 2131558649;
    public static final int mtrl_calendar_horizontal = 2131558650;
    public static final int mtrl_calendar_month = 2131558651;
    public static final int mtrl_calendar_month_labeled = 2131558652;
    public static final int mtrl_calendar_month_navigation = 2131558653;
    public static final int mtrl_calendar_months = 2131558654;
    public static final int mtrl_calendar_vertical = 2131558655;
    public static final int mtrl_calendar_year = 2131558656;
    public static final int mtrl_layout_snackbar = 2131558657;
    public static final int mtrl_layout_snackbar_include = 2131558658;
    public static final int mtrl_navigation_rail_item = 2131558659;
    public static final int mtrl_picker_actions = 2131558660;
    public static final int mtrl_picker_dialog = 2131558661;
    public static final int mtrl_picker_fullscreen = 2131558662;
    public static final int mtrl_picker_header_dialog = 2131558663;
    public static final int mtrl_picker_header_fullscreen = 2131558664;
    public static final int mtrl_picker_header_selection_text = 2131558665;
    public static final int mtrl_picker_header_title_text = 2131558666;
    public static final int mtrl_picker_header_toggle = 2131558667;
    public static final int mtrl_picker_text_input_date = 2131558668;
    public static final int mtrl_picker_text_input_date_range = 2131558669;
    public static final int my_dialog_rewards = 2131558670;
    public static final int notification_action = 2131558672;
    public static final int notification_action_tombstone = 2131558673;
    public static final int notification_media_action = 2131558674;
    public static final int notification_media_cancel_action = 2131558675;
    public static final int notification_template_big_media = 2131558676;
    public static final int notification_template_big_media_custom = 2131558677;
    public static final int notification_template_big_media_narrow = 2131558678;
    public static final int notification_template_big_media_narrow_custom = 2131558679;
    public static final int notification_template_custom_big = 2131558680;
    public static final int notification_template_icon_group = 2131558681;
    public static final int notification_template_lines_media = 2131558682;
    public static final int notification_template_media = 2131558683;
    public static final int notification_template_media_custom = 2131558684;
    public static final int notification_template_part_chronometer = 2131558685;
    public static final int notification_template_part_time = 2131558686;
    public static final int powerads_ad_dialog_moreapp = 2131558699;
    public static final int powerads_install_plugin = 2131558700;
    public static final int powerads_item_top_sug = 2131558701;
    public static final int select_dialog_item_material = 2131558732;
    public static final int select_dialog_multichoice_material = 2131558733;
    public static final int select_dialog_singlechoice_material = 2131558734;
    public static final int star_button_layout = 2131558744;
    public static final int support_simple_spinner_dropdown_item = 2131558747;
    public static final int test_action_chip = 2131558749;
    public static final int test_chip_zero_corner_radius = 2131558750;
    public static final int test_design_checkbox = 2131558751;
    public static final int test_design_radiobutton = 2131558752;
    public static final int test_navigation_bar_item_layout = 2131558754;
    public static final int test_reflow_chipgroup = 2131558755;
    public static final int test_toolbar = 2131558756;
    public static final int test_toolbar_custom_background = 2131558757;
    public static final int test_toolbar_elevation = 2131558758;
    public static final int test_toolbar_surface = 2131558759;
    public static final int text_view_with_line_height_from_appearance = 2131558760;
    public static final int text_view_with_line_height_from_layout = 2131558761;
    public static final int text_view_with_line_height_from_style = 2131558762;
    public static final int text_view_with_theme_line_height = 2131558763;
    public static final int text_view_without_line_height = 2131558764;
    public static final int top_defaults_view_color_picker_popup = 2131558765;

    static {
        // Each blank final must be assigned exactly once in this block, and dropping or repeating
        // an assignment is a compile error. The values are fixed when Layout2 is first
        // initialized, before any reader sees them.
        dialog_change_hair = 2131558512;
        item_hair_color = R.layout.item_hair_color;
    }
}
