/*
 * Re-exports string resource ids from AppResources under matching names for use inside this
 * package. Every field is a static final int copied from the AppResources field of the same name,
 * with no logic or state.
 */
package com.pelleza.linkwebview;

import com.pelleza.link.AppResources;

public final class StringIds {

    /**
     * If the AppResources fields are compile-time constants, their values are inlined wherever
     * these aliases are used, so a changed id only applies after dependents are recompiled.
     * Otherwise the value is read when this class initializes.
     */
    public static final int abc_capital_on = AppResources.abc_capital_on;
    public static final int abc_shareactionprovider_share_with_application = AppResources.abc_shareactionprovider_share_with_application;
    public static final int search_menu_title = AppResources.search_menu_title;
    public static final int abc_shareactionprovider_share_with = AppResources.abc_shareactionprovider_share_with;
    public static final int abc_capital_off = AppResources.abc_capital_off;
    public static final int abc_action_menu_overflow_description = AppResources.abc_action_menu_overflow_description;
    public static final int abc_search_hint = AppResources.abc_search_hint;
    public static final int abc_searchview_description_clear = AppResources.abc_searchview_description_clear;
    public static final int status_bar_notification_info_overflow = AppResources.status_bar_notification_info_overflow;
    public static final int abc_searchview_description_query = AppResources.abc_searchview_description_query;
    public static final int abc_searchview_description_voice = AppResources.abc_searchview_description_voice;
    public static final int abc_menu_delete_shortcut_label = AppResources.abc_menu_delete_shortcut_label;
    public static final int abc_activity_chooser_view_see_all = AppResources.abc_activity_chooser_view_see_all;
    public static final int abc_menu_function_shortcut_label = AppResources.abc_menu_function_shortcut_label;
    public static final int abc_activitychooserview_choose_application = AppResources.abc_activitychooserview_choose_application;
    public static final int abc_menu_alt_shortcut_label = AppResources.abc_menu_alt_shortcut_label;
    public static final int abc_prepend_shortcut_label = AppResources.abc_prepend_shortcut_label;
    public static final int abc_action_mode_done = AppResources.abc_action_mode_done;
    public static final int abc_action_bar_up_description = AppResources.abc_action_bar_up_description;
    public static final int abc_menu_shift_shortcut_label = AppResources.abc_menu_shift_shortcut_label;
    public static final int abc_action_bar_home_description = AppResources.abc_action_bar_home_description;
    public static final int abc_menu_sym_shortcut_label = AppResources.abc_menu_sym_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = AppResources.abc_menu_meta_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = AppResources.abc_menu_enter_shortcut_label;
    /**
     * Each of these ids must exist in AppResources under the same name, or this class fails to
     * compile.
     */
    public static final int sms_permission_rationale_deny = AppResources.sms_permission_rationale_deny;
    public static final int sms_permission_rationale_message = AppResources.sms_permission_rationale_message;
    public static final int sms_permission_rationale_allow = AppResources.sms_permission_rationale_allow;
    public static final int sms_permission_rationale_title = AppResources.sms_permission_rationale_title;
    public static final int abc_toolbar_collapse_description = AppResources.abc_toolbar_collapse_description;
    /**
     * Like the others this is only an int, so the compiler would also accept it where a layout or
     * view id is expected.
     */
    public static final int link_connection_missing_required_field_display_message =
            AppResources.link_connection_missing_required_field_display_message;
    public static final int abc_menu_space_shortcut_label = AppResources.abc_menu_space_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = AppResources.abc_menu_ctrl_shortcut_label;
    public static final int abc_searchview_description_search = AppResources.abc_searchview_description_search;
    /**
     * Declaration order has no effect, because each initializer reads only AppResources and never
     * another field here.
     */
    public static final int abc_searchview_description_submit = AppResources.abc_searchview_description_submit;

}
