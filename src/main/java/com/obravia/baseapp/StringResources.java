/*
 * Holds a flat table of named int identifiers for string resources, all public static final fields
 * of one final class with no methods. Most fields are compile-time constants that the compiler
 * copies into every class that reads them. Twenty are blank finals filled by the static block at
 * the end, so a read of any of those from another class first makes this class initialize. By
 * declaration position the values rise strictly, with no repeats and with gaps. Code should
 * therefore pick each identifier by name, never by arithmetic on a neighbour or by walking a
 * range.
 */
package com.obravia.baseapp;

/**
 * String resource identifiers.
 */
public final class StringResources {
    /**
     * Each field with an initializer, such as this one, is a constant variable under Java rules.
     * Any class compiled against it stores the number itself rather than reading this field, so
     * changing a value here has no effect on those classes until they are recompiled too. This
     * first value, 2131886096, is also the smallest in the class.
     */
    public static final int abc_action_bar_home_description = 2131886096;
    /**
     * No two fields here share a value, so a switch statement whose case labels are constants from
     * this class compiles. A new field that reuses an existing number would make any switch naming
     * both fields fail with a duplicate case label.
     */
    public static final int abc_action_bar_up_description = 2131886097;
    public static final int abc_action_menu_overflow_description = 2131886098;
    public static final int abc_action_mode_done = 2131886099;
    public static final int abc_activity_chooser_view_see_all = 2131886100;
    public static final int abc_activitychooserview_choose_application = 2131886101;
    public static final int abc_capital_off = 2131886102;
    public static final int abc_capital_on = 2131886103;
    public static final int abc_menu_alt_shortcut_label = 2131886104;
    public static final int abc_menu_ctrl_shortcut_label = 2131886105;
    public static final int abc_menu_delete_shortcut_label = 2131886106;
    public static final int abc_menu_enter_shortcut_label = 2131886107;
    public static final int abc_menu_function_shortcut_label = 2131886108;
    public static final int abc_menu_meta_shortcut_label = 2131886109;
    public static final int abc_menu_shift_shortcut_label = 2131886110;
    public static final int abc_menu_space_shortcut_label = 2131886111;
    public static final int abc_menu_sym_shortcut_label = 2131886112;
    public static final int abc_prepend_shortcut_label = 2131886113;
    public static final int abc_search_hint = 2131886114;
    public static final int abc_searchview_description_clear = 2131886115;
    public static final int abc_searchview_description_query = 2131886116;
    public static final int abc_searchview_description_search = 2131886117;
    public static final int abc_searchview_description_submit = 2131886118;
    public static final int abc_searchview_description_voice = 2131886119;
    public static final int abc_shareactionprovider_share_with = 2131886120;
    public static final int abc_shareactionprovider_share_with_application = 2131886121;
    public static final int abc_toolbar_collapse_description = 2131886122;
    /**
     * The jump from 2131886123 here to 2131886128 on the next line shows that the numbering has
     * holes. Adding one to an identifier can give a number that no field in this class holds.
     */
    public static final int action_settings = 2131886123;
    public static final int add = 2131886128;
    public static final int admob_app_id = 2131886140;
    public static final int allow = 2131886165;
    public static final int androidx_startup = 2131886166;
    public static final int angle_interval = 2131886168;
    /**
     * This blank final gets its value only in the static block, so it is not a constant variable.
     * Other classes read it at run time, and it cannot be a switch case label or an annotation
     * element value. The compiler rejects the class unless the static block assigns it exactly
     * once.
     */
    public static final int app_name;
    /**
     * This value, 2131886176, comes right after app_name's 2131886173 from the static block, so
     * the ascending order by declaration position also holds across blank finals.
     */
    public static final int appbar_scrolling_view_behavior = 2131886176;
    public static final int appupdater_btn_disable = 2131886179;
    public static final int appupdater_btn_exit = 2131886180;
    public static final int appupdater_btn_update = 2131886181;
    public static final int appupdater_update_available = 2131886182;
    public static final int appupdater_update_available_description_dialog = 2131886183;
    public static final int appupdater_update_available_description_dialog_before_release_notes = 2131886184;
    public static final int appupdater_update_available_description_notification = 2131886185;
    public static final int appupdater_update_available_description_snackbar = 2131886186;
    public static final int appupdater_update_not_available = 2131886187;
    public static final int appupdater_update_not_available_description = 2131886188;
    public static final int base_link_app = 2131886198;
    public static final int base_link_sub = 2131886199;
    public static final int bottom = 2131886208;
    public static final int bottom_sheet_behavior = 2131886209;
    public static final int bottomsheet_action_expand_halfway = 2131886210;
    public static final int camera_filter = 2131886212;
    public static final int camera_sticker = 2131886213;
    /**
     * Another blank final, set to 2131886214 when the class initializes. The first read of it from
     * any other class runs the static block, which sets all twenty blank finals at once, so no
     * caller outside this class sees them unset.
     */
    public static final int cancel;
    public static final int carousel_layout_manager = 2131886217;
    public static final int center_on_top = 2131886220;
    public static final int center_scale = 2131886221;
    public static final int change_orientation = 2131886226;
    public static final int character_counter_content_description = 2131886227;
    public static final int character_counter_overflowed_content_description = 2131886228;
    public static final int character_counter_pattern = 2131886229;
    public static final int chip_text = 2131886232;
    /**
     * This prefix group starts at 2131886233, right after chip_text's 2131886232, and ends at
     * 2131886265, just before the next group at 2131886266. Placement follows numeric value, not
     * alphabetical order of names, so a new entry keeps the ascending sequence only if it is
     * inserted by value.
     */
    public static final int dalrezo_photo_body_dialog_save_eraser = 2131886233;
    public static final int dalrezo_photo_cancel = 2131886234;
    public static final int dalrezo_photo_choice = 2131886235;
    public static final int dalrezo_photo_confirm = 2131886236;
    public static final int dalrezo_photo_createby = 2131886237;
    public static final int dalrezo_photo_delete = 2131886238;
    public static final int dalrezo_photo_dodelete = 2131886239;
    public static final int dalrezo_photo_eraser_replace = 2131886241;
    public static final int dalrezo_photo_eraser_sticker = 2131886242;
    public static final int dalrezo_photo_file = 2131886243;
    public static final int dalrezo_photo_file_info_canread = 2131886244;
    public static final int dalrezo_photo_file_info_canwrite = 2131886245;
    public static final int dalrezo_photo_file_info_ishidden = 2131886246;
    public static final int dalrezo_photo_file_info_location = 2131886247;
    public static final int dalrezo_photo_file_info_modified = 2131886248;
    public static final int dalrezo_photo_file_info_size = 2131886249;
    public static final int dalrezo_photo_file_not_save_confirm = 2131886250;
    public static final int dalrezo_photo_file_size = 2131886251;
    public static final int dalrezo_photo_google_link = 2131886252;
    public static final int dalrezo_photo_no = 2131886253;
    public static final int dalrezo_photo_properties = 2131886255;
    public static final int dalrezo_photo_save = 2131886256;
    public static final int dalrezo_photo_save_eraser = 2131886257;
    public static final int dalrezo_photo_save_hd = 2131886258;
    public static final int dalrezo_photo_save_quality = 2131886259;
    public static final int dalrezo_photo_shigh = 2131886261;
    public static final int dalrezo_photo_slow = 2131886262;
    public static final int dalrezo_photo_type = 2131886263;
    public static final int dalrezo_photo_waring = 2131886264;
    public static final int dalrezo_photo_yes = 2131886265;
    public static final int chipoxx_welcom_back = 2131886266;
    public static final int circle_layout_manger = 2131886269;
    public static final int circle_scale_layout_manager = 2131886270;
    public static final int clear_text_end_icon_content_description = 2131886271;
    public static final int color = 2131886277;
    public static final int color_burn = 2131886278;
    public static final int color_dodge = 2131886279;
    /**
     * These fifteen identifiers run without a gap from 2131886282 to 2131886296. The value
     * 2131886297 is then skipped before common_open_on_phone at 2131886298.
     */
    public static final int common_google_play_services_enable_button = 2131886282;
    public static final int common_google_play_services_enable_text = 2131886283;
    public static final int common_google_play_services_enable_title = 2131886284;
    public static final int common_google_play_services_install_button = 2131886285;
    public static final int common_google_play_services_install_text = 2131886286;
    public static final int common_google_play_services_install_title = 2131886287;
    public static final int common_google_play_services_notification_channel_name = 2131886288;
    public static final int common_google_play_services_notification_ticker = 2131886289;
    public static final int common_google_play_services_unknown_issue = 2131886290;
    public static final int common_google_play_services_unsupported_text = 2131886291;
    public static final int common_google_play_services_update_button = 2131886292;
    public static final int common_google_play_services_update_text = 2131886293;
    public static final int common_google_play_services_update_title = 2131886294;
    public static final int common_google_play_services_updating_text = 2131886295;
    public static final int common_google_play_services_wear_update_text = 2131886296;
    public static final int common_open_on_phone = 2131886298;
    public static final int common_signin_button_text = 2131886299;
    public static final int common_signin_button_text_long = 2131886300;
    public static final int communicate_txt = 2131886301;
    public static final int consent_policy_first_part = 2131886303;
    public static final int consent_policy_second_part = 2131886304;
    public static final int consent_privacy_policy_title = 2131886305;
    public static final int consent_term_of_services_title = 2131886306;
    public static final int consent_vieweractivity_retry = 2131886308;
    public static final int content_check_remove_ads = 2131886309;
    public static final int content_to_save_high_quality = 2131886310;
    public static final int copy_toast_msg = 2131886313;
    public static final int deny = 2131886341;
    public static final int dialog_check_premium = 2131886344;
    public static final int dialog_check_premium_title_global = 2131886345;
    public static final int distance_to_bottom = 2131886354;
    public static final int divide = 2131886355;
    public static final int dont_have_reward = 2131886359;
    public static final int download_dialog_content = 2131886363;
    public static final int download_dialog_title = 2131886364;
    public static final int download_fail = 2131886365;
    public static final int downloading = 2131886372;
    public static final int downloading_colorize = 2131886373;
    /**
     * This blank final is set to 2131886378 in the static block, one below the 2131886379 of
     * error_icon_content_description on the next line. The strict ascending order therefore still
     * holds once initialization finishes.
     */
    public static final int error_connect;
    public static final int error_icon_content_description = 2131886379;
    /**
     * Because excellent is a blank final, a switch over identifiers cannot use it as a case label.
     * Such code has to compare it with == in an if statement instead, which works for blank and
     * constant fields alike.
     */
    public static final int excellent;
    public static final int exclusion = 2131886385;
    public static final int exit_text = 2131886387;
    public static final int exposed_dropdown_menu_content_description = 2131886427;
    public static final int fab_transformation_scrim_behavior = 2131886428;
    public static final int fab_transformation_sheet_behavior = 2131886429;
    public static final int facebook_app_id = 2131886431;
    public static final int facebook_authority = 2131886432;
    public static final int facebook_client_token = 2131886433;
    public static final int fallback_menu_item_copy_link = 2131886434;
    public static final int fallback_menu_item_open_in_browser = 2131886435;
    public static final int fallback_menu_item_share_link = 2131886436;
    public static final int fb_login_protocol_scheme = 2131886438;
    public static final int fcm_fallback_notification_channel_label = 2131886439;
    public static final int flip_rotate = 2131886474;
    public static final int free_install = 2131886481;
    public static final int gallery_layout_manager = 2131886485;
    public static final int get_it_now = 2131886492;
    public static final int google_app_id = 2131886497;
    public static final int gravity = 2131886501;
    public static final int hard_light = 2131886515;
    public static final int hello_world = 2131886519;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886521;
    public static final int icon_content_description = 2131886545;
    public static final int install_app = 2131886551;
    public static final int item_space = 2131886552;
    public static final int item_view_role_description = 2131886553;
    public static final int label = 2131886554;
    /**
     * later is set to 2131886578 in the static block, and the next field, left, holds 2131886580.
     * The value 2131886579 in between belongs to no field in this class.
     */
    public static final int later;
    public static final int left = 2131886580;
    public static final int left_on_top = 2131886581;
    public static final int lighten = 2131886624;
    public static final int linear_burn = 2131886625;
    public static final int loading_image = 2131886633;
    /**
     * Fifteen consecutive values, 2131886636 through 2131886650, fill this prefix run with no
     * gaps. main_effect then jumps to 2131886665.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886636;
    public static final int m3_ref_typeface_brand_regular = 2131886637;
    public static final int m3_ref_typeface_plain_medium = 2131886638;
    public static final int m3_ref_typeface_plain_regular = 2131886639;
    public static final int m3_sys_motion_easing_emphasized = 2131886640;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886641;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886642;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886643;
    public static final int m3_sys_motion_easing_legacy = 2131886644;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886645;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886646;
    public static final int m3_sys_motion_easing_linear = 2131886647;
    public static final int m3_sys_motion_easing_standard = 2131886648;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886649;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886650;
    public static final int main_effect = 2131886665;
    /**
     * Twenty consecutive identifiers, 2131886683 to 2131886702, share this prefix, and max_alpha
     * takes the very next number, 2131886703.
     */
    public static final int material_clock_display_divider = 2131886683;
    public static final int material_clock_toggle_content_description = 2131886684;
    public static final int material_hour_selection = 2131886685;
    public static final int material_hour_suffix = 2131886686;
    public static final int material_minute_selection = 2131886687;
    public static final int material_minute_suffix = 2131886688;
    public static final int material_motion_easing_accelerated = 2131886689;
    public static final int material_motion_easing_decelerated = 2131886690;
    public static final int material_motion_easing_emphasized = 2131886691;
    public static final int material_motion_easing_linear = 2131886692;
    public static final int material_motion_easing_standard = 2131886693;
    public static final int material_slider_range_end = 2131886694;
    public static final int material_slider_range_start = 2131886695;
    public static final int material_timepicker_am = 2131886696;
    public static final int material_timepicker_clock_mode_description = 2131886697;
    public static final int material_timepicker_hour = 2131886698;
    public static final int material_timepicker_minute = 2131886699;
    public static final int material_timepicker_pm = 2131886700;
    public static final int material_timepicker_select_time = 2131886701;
    public static final int material_timepicker_text_input_mode_description = 2131886702;
    public static final int max_alpha = 2131886703;
    public static final int menu_comm = 2131886705;
    /**
     * message_1 through message_4 are blank finals set to 2131886707, 2131886708, 2131886709 and
     * 2131886710, while message_5 is the constant 2131886711. The five values are consecutive, yet
     * nothing here derives one from another, and only message_5 can be a switch case label.
     */
    public static final int message_1;
    public static final int message_2;
    public static final int message_3;
    public static final int message_4;
    /**
     * Unlike its four neighbours, this value is copied into the classes that use it, so changing
     * it requires rebuilding those classes. A change to message_1 through message_4 takes effect
     * once this class alone is recompiled, because the static block supplies them at run time.
     */
    public static final int message_5 = 2131886711;
    public static final int min_alpha = 2131886713;
    public static final int min_scale = 2131886714;
    public static final int move_speed = 2131886732;
    /**
     * Thirty-six identifiers with this prefix run without a break from 2131886749 to 2131886784.
     * multiply takes 2131886785 right after them.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886749;
    public static final int mtrl_chip_close_icon_content_description = 2131886750;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886751;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886752;
    public static final int mtrl_picker_a11y_next_month = 2131886753;
    public static final int mtrl_picker_a11y_prev_month = 2131886754;
    public static final int mtrl_picker_announce_current_selection = 2131886755;
    public static final int mtrl_picker_cancel = 2131886756;
    public static final int mtrl_picker_confirm = 2131886757;
    public static final int mtrl_picker_date_header_selected = 2131886758;
    public static final int mtrl_picker_date_header_title = 2131886759;
    public static final int mtrl_picker_date_header_unselected = 2131886760;
    public static final int mtrl_picker_day_of_week_column_header = 2131886761;
    public static final int mtrl_picker_invalid_format = 2131886762;
    public static final int mtrl_picker_invalid_format_example = 2131886763;
    public static final int mtrl_picker_invalid_format_use = 2131886764;
    public static final int mtrl_picker_invalid_range = 2131886765;
    public static final int mtrl_picker_navigate_to_year_description = 2131886766;
    public static final int mtrl_picker_out_of_range = 2131886767;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886768;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886769;
    public static final int mtrl_picker_range_header_selected = 2131886770;
    public static final int mtrl_picker_range_header_title = 2131886771;
    public static final int mtrl_picker_range_header_unselected = 2131886772;
    public static final int mtrl_picker_save = 2131886773;
    public static final int mtrl_picker_text_input_date_hint = 2131886774;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886775;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886776;
    public static final int mtrl_picker_text_input_day_abbr = 2131886777;
    public static final int mtrl_picker_text_input_month_abbr = 2131886778;
    public static final int mtrl_picker_text_input_year_abbr = 2131886779;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886780;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886781;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886782;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886783;
    public static final int mtrl_timepicker_confirm = 2131886784;
    public static final int multiply = 2131886785;
    public static final int need_crop_face = 2131886788;
    /**
     * need_internet and not_good are blank finals whose static-block values, 2131886789 and
     * 2131886797, fall between their neighbours' 2131886788, 2131886795 and 2131886802. This keeps
     * the strict ascending order intact.
     */
    public static final int need_internet;
    public static final int nomal = 2131886795;
    public static final int not_good;
    public static final int notice_ads = 2131886802;
    public static final int offline_notification_text = 2131886805;
    public static final int offline_notification_title = 2131886806;
    public static final int offline_opt_in_confirm = 2131886807;
    public static final int offline_opt_in_confirmation = 2131886808;
    public static final int offline_opt_in_decline = 2131886809;
    public static final int offline_opt_in_message = 2131886810;
    public static final int offline_opt_in_title = 2131886811;
    public static final int open_app = 2131886814;
    public static final int origin = 2131886815;
    public static final int password_toggle_content_description = 2131886819;
    public static final int path_password_eye = 2131886820;
    public static final int path_password_eye_mask_strike_through = 2131886821;
    public static final int path_password_eye_mask_visible = 2131886822;
    public static final int path_password_strike_through = 2131886823;
    /**
     * Sixteen values, 2131886856 through 2131886871, run without gaps for this prefix. premium
     * then follows at 2131886873.
     */
    public static final int powerads_app_price = 2131886856;
    public static final int powerads_app_title = 2131886857;
    public static final int powerads_cancel = 2131886858;
    public static final int powerads_cmt_share = 2131886859;
    public static final int powerads_create_by_googleplay = 2131886860;
    public static final int powerads_exit = 2131886861;
    public static final int powerads_exit_title = 2131886862;
    public static final int powerads_expand = 2131886863;
    public static final int powerads_label = 2131886864;
    public static final int powerads_link_googleplay = 2131886865;
    public static final int powerads_loading = 2131886866;
    public static final int powerads_more = 2131886867;
    public static final int powerads_share_more = 2131886868;
    public static final int powerads_share_to = 2131886869;
    public static final int powerads_sponsored = 2131886870;
    public static final int powerads_suggest_title = 2131886871;
    public static final int premium = 2131886873;
    public static final int q5 = 2131886877;
    public static final int q6 = 2131886878;
    public static final int q7 = 2131886879;
    public static final int quality_btn_premium_txt = 2131886880;
    /**
     * quite_ok gets 2131886881 at initialization, one below radius's constant 2131886882 on the
     * next line. Blank and constant fields are interleaved here purely by value.
     */
    public static final int quite_ok;
    public static final int radius = 2131886882;
    /**
     * rate gets 2131886883 in the static block, while rate_app, declared two lines later, is the
     * constant 2131886887. A shared name prefix does not mean the same kind of field, so check a
     * declaration for an initializer before relying on it as a compile-time constant.
     */
    public static final int rate;
    public static final int rate_app = 2131886887;
    public static final int rate_app_message = 2131886888;
    public static final int rate_app_title = 2131886889;
    public static final int rate_btn_neg = 2131886890;
    public static final int rate_btn_nut = 2131886891;
    public static final int rate_btn_pos = 2131886892;
    /**
     * rate_comment and rate_thanks receive 2131886893 and 2131886903 at initialization. The gap of
     * ten between them, and the gap up to remove_ad_ at 2131886908, contain no fields in this
     * class.
     */
    public static final int rate_comment;
    public static final int rate_thanks;
    public static final int remove_ad_ = 2131886908;
    public static final int rich_app_name = 2131886914;
    public static final int richads_permission_app_settings = 2131886915;
    public static final int richads_permission_rationale_allow_sdcard_msg = 2131886916;
    public static final int richads_permission_rationale_allow_title = 2131886917;
    public static final int richads_permission_storage = 2131886919;
    public static final int right = 2131886920;
    public static final int right_on_top = 2131886921;
    public static final int rotate_angle = 2131886925;
    public static final int rotate_from_edge = 2131886926;
    public static final int rotate_layout_manager = 2131886927;
    public static final int s1 = 2131886928;
    public static final int s2 = 2131886929;
    public static final int s3 = 2131886930;
    public static final int s4 = 2131886931;
    public static final int s5 = 2131886932;
    public static final int s6 = 2131886933;
    public static final int s7 = 2131886934;
    public static final int scale_layout_manager = 2131886941;
    public static final int screen = 2131886942;
    public static final int search_menu_title = 2131886943;
    /**
     * select_feedback is assigned 2131886945 in the static block, which places it between
     * search_menu_title at 2131886943 and select_image_have_people at 2131886947.
     */
    public static final int select_feedback;
    public static final int select_image_have_people = 2131886947;
    public static final int setting = 2131886957;
    public static final int skip_ad_text = 2131886995;
    public static final int soft_light = 2131887002;
    public static final int status_bar_notification_info_overflow = 2131887008;
    public static final int store_name = 2131887011;
    /**
     * submit is assigned 2131887025 in the static block, one below suggest_app_name's 2131887026
     * on the next line.
     */
    public static final int submit;
    public static final int suggest_app_name = 2131887026;
    public static final int suggest_content = 2131887027;
    public static final int suggest_install_now = 2131887028;
    public static final int suggest_install_title = 2131887029;
    public static final int suggest_later = 2131887030;
    public static final int sweetcamera_try_it_later = 2131887032;
    public static final int thanks_users = 2131887093;
    public static final int title_activity_main = 2131887096;
    public static final int toggle_auto_center = 2131887102;
    public static final int toggle_bring_center_in_front = 2131887103;
    public static final int toggle_infinite = 2131887104;
    public static final int toggle_reverse = 2131887105;
    public static final int toggle_reverse_rotate = 2131887106;
    public static final int top = 2131887108;
    public static final int try_it_now = 2131887111;
    public static final int tutorial_dialog_title = 2131887112;
    public static final int txt_about = 2131887120;
    public static final int txt_analyzing_image = 2131887126;
    public static final int txt_bai_bien = 2131887131;
    public static final int txt_bao_tri = 2131887132;
    public static final int txt_bien_quang_cao = 2131887134;
    public static final int txt_btn_1monthly = 2131887140;
    public static final int txt_btn_1week = 2131887141;
    public static final int txt_btn_forever = 2131887145;
    public static final int txt_btn_remove_ads = 2131887151;
    public static final int txt_btn_yearly = 2131887152;
    public static final int txt_congratulation = 2131887163;
    public static final int txt_continue = 2131887175;
    public static final int txt_dialog_premium_notice = 2131887181;
    public static final int txt_do_an = 2131887184;
    public static final int txt_dong_vat = 2131887185;
    public static final int txt_drawing_image = 2131887190;
    public static final int txt_drip_effect = 2131887194;
    public static final int txt_du_lich = 2131887195;
    public static final int txt_em_be = 2131887198;
    public static final int txt_filter_effect = 2131887205;
    public static final int txt_halloween = 2131887216;
    public static final int txt_hoa = 2131887217;
    /**
     * This identifier contains a non-ASCII letter, which Java allows. The source has to be
     * compiled with the encoding it was saved in, or the compiler can read a different name from
     * the one other sources use.
     */
    public static final int txt_hoa_hồng = 2131887218;
    public static final int txt_ket_hon = 2131887219;
    public static final int txt_khac = 2131887220;
    public static final int txt_khong_gian = 2131887221;
    public static final int txt_khung = 2131887222;
    public static final int txt_love = 2131887224;
    public static final int txt_manager_payment = 2131887225;
    public static final int txt_men = 2131887226;
    public static final int txt_mirror_effect = 2131887235;
    public static final int txt_mua_thu = 2131887246;
    public static final int txt_new_effect_week = 2131887248;
    public static final int txt_nghe_thuat = 2131887250;
    public static final int txt_noel = 2131887253;
    public static final int txt_phim = 2131887260;
    public static final int txt_phong_cach = 2131887261;
    public static final int txt_remove_ads = 2131887274;
    public static final int txt_restore_premium = 2131887276;
    public static final int txt_sach = 2131887277;
    public static final int txt_save_path = 2131887281;
    public static final int txt_school = 2131887283;
    public static final int txt_share = 2131887288;
    public static final int txt_share_imgae = 2131887290;
    public static final int txt_spiral_effect = 2131887302;
    public static final int txt_tap_tri = 2131887312;
    public static final int txt_thay_doi_khung = 2131887314;
    public static final int txt_thien_nhien = 2131887315;
    public static final int txt_thoi_trang = 2131887316;
    public static final int txt_trai_tim = 2131887324;
    public static final int txt_vui_nhon = 2131887329;
    public static final int txt_watch_video = 2131887330;
    public static final int txt_watch_video2 = 2131887331;
    public static final int txt_watch_video_high = 2131887332;
    public static final int txt_wing = 2131887333;
    public static final int upper_app_name = 2131887345;
    /**
     * very_bad and very_good are blank finals set to the adjacent values 2131887350 and
     * 2131887351. wait_aminute follows at 2131887353, leaving 2131887352 unused here.
     */
    public static final int very_bad;
    public static final int very_good;
    public static final int wait_aminute = 2131887353;
    public static final int wait_btn_high_rewards = 2131887354;
    public static final int wait_btn_text_rewards2 = 2131887356;
    /**
     * write_review is the last blank final. Its static-block value, 2131887370, stays below
     * z_alignment's 2131887373 on the next line.
     */
    public static final int write_review;
    /**
     * The largest value in the class, 2131887373, leaves 15596274 of room below Integer.MAX_VALUE,
     * which is 2147483647. An int literal above that limit would not compile, so any new
     * identifier must fit under it.
     */
    public static final int z_alignment = 2131887373;

    // Assigned at class initialization rather than as compile-time constants
    static {
        // Java runs this block once, when the class is first initialized, before code in any other
        // class can read these fields. Each line must assign one blank final declared above, and
        // each of them exactly once, or compilation fails.
        app_name = 2131886173;
        cancel = 2131886214;
        error_connect = 2131886378;
        excellent = 2131886384;
        later = 2131886578;
        // The four message fields are assigned values one apart, matching the run that message_5
        // continues with its constant 2131886711.
        message_1 = 2131886707;
        message_2 = 2131886708;
        message_3 = 2131886709;
        message_4 = 2131886710;
        need_internet = 2131886789;
        not_good = 2131886797;
        quite_ok = 2131886881;
        rate = 2131886883;
        rate_comment = 2131886893;
        rate_thanks = 2131886903;
        // None of these assignments reads another field, so their order inside the block does not
        // change any result. They are listed here in declaration order only.
        select_feedback = 2131886945;
        submit = 2131887025;
        very_bad = 2131887350;
        very_good = 2131887351;
        // write_review closes the block. A new blank final declared above without a matching line
        // here leaves the class uncompilable, since a blank static final must be definitely
        // assigned when static initialization ends.
        write_review = 2131887370;
    }
}
