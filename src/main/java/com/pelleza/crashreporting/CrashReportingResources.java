/*
 * Re-exposes a fixed set of int resource ids under this package by copying each one from the
 * same-named field of AppResources, with no logic beyond these assignments. Every field is public
 * static final, so when the source field is a compile-time constant its value is inlined into any
 * class that reads it, and a changed id only reaches those classes once they are recompiled;
 * otherwise the value is read once when this class is initialized.
 */
package com.pelleza.crashreporting;

import com.pelleza.link.AppResources;

/**
 * Resource ids used for crash reporting.
 */
public final class CrashReportingResources {
  /**
   * Each field keeps exactly the name of its source field in AppResources, so adding an id means
   * one line here with the matching name on both sides.
   */
  public static final int abc_action_bar_home_description = AppResources.abc_action_bar_home_description;
  public static final int abc_action_bar_home_description_format = AppResources.abc_action_bar_home_description_format;
  public static final int abc_action_bar_home_subtitle_description_format = AppResources.abc_action_bar_home_subtitle_description_format;
  public static final int abc_action_bar_up_description = AppResources.abc_action_bar_up_description;
  public static final int abc_action_menu_overflow_description = AppResources.abc_action_menu_overflow_description;
  public static final int abc_action_mode_done = AppResources.abc_action_mode_done;
  public static final int abc_activity_chooser_view_see_all = AppResources.abc_activity_chooser_view_see_all;
  public static final int abc_activitychooserview_choose_application = AppResources.abc_activitychooserview_choose_application;
  public static final int abc_capital_off = AppResources.abc_capital_off;
  public static final int abc_capital_on = AppResources.abc_capital_on;
  public static final int abc_menu_alt_shortcut_label = AppResources.abc_menu_alt_shortcut_label;
  public static final int abc_menu_ctrl_shortcut_label = AppResources.abc_menu_ctrl_shortcut_label;
  public static final int abc_menu_delete_shortcut_label = AppResources.abc_menu_delete_shortcut_label;
  public static final int abc_menu_enter_shortcut_label = AppResources.abc_menu_enter_shortcut_label;
  public static final int abc_menu_function_shortcut_label = AppResources.abc_menu_function_shortcut_label;
  public static final int abc_menu_meta_shortcut_label = AppResources.abc_menu_meta_shortcut_label;
  public static final int abc_menu_shift_shortcut_label = AppResources.abc_menu_shift_shortcut_label;
  public static final int abc_menu_space_shortcut_label = AppResources.abc_menu_space_shortcut_label;
  public static final int abc_menu_sym_shortcut_label = AppResources.abc_menu_sym_shortcut_label;
  public static final int abc_prepend_shortcut_label = AppResources.abc_prepend_shortcut_label;
  public static final int abc_search_hint = AppResources.abc_search_hint;
  public static final int abc_searchview_description_clear = AppResources.abc_searchview_description_clear;
  public static final int abc_searchview_description_query = AppResources.abc_searchview_description_query;
  public static final int abc_searchview_description_search = AppResources.abc_searchview_description_search;
  public static final int abc_searchview_description_submit = AppResources.abc_searchview_description_submit;
  public static final int abc_searchview_description_voice = AppResources.abc_searchview_description_voice;
  public static final int abc_shareactionprovider_share_with = AppResources.abc_shareactionprovider_share_with;
  public static final int abc_shareactionprovider_share_with_application = AppResources.abc_shareactionprovider_share_with_application;
  public static final int abc_toolbar_collapse_description = AppResources.abc_toolbar_collapse_description;
  public static final int search_menu_title = AppResources.search_menu_title;
  /**
   * Holds only the resource id of the API key string, not the key itself; the text has to be
   * looked up through Resources before it can be used.
   */
  public static final int sentry_api_key = AppResources.sentry_api_key;
  /**
   * Also only an id, so the text it names must be resolved at run time before use.
   */
  public static final int sentry_auth_token_format = AppResources.sentry_auth_token_format;
  /**
   * No field depends on another or on declaration order, since each value comes straight from
   * AppResources.
   */
  public static final int status_bar_notification_info_overflow = AppResources.status_bar_notification_info_overflow;
}
