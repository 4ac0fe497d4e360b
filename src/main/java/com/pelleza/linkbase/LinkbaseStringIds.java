/*
 * Re-exports AppResources int fields for the linkbase package; each public static final field is
 * copied from its same-named AppResources field when the class initializes. The class holds every
 * field of ChromeTabsStringIds except missing_required_field_message, and shared names read the
 * same source, so they hold equal values. Nothing here computes or changes a value, so the only
 * rule to keep is that every name still exists in AppResources.
 */
package com.pelleza.linkbase;

import com.pelleza.link.AppResources;

public final class LinkbaseStringIds {
  public static final int abc_action_bar_home_description = AppResources.abc_action_bar_home_description;

  /**
   * This field and the next are the only _format entries. They are distinct AppResources fields
   * from abc_action_bar_home_description, so each can change independently.
   */
  public static final int abc_action_bar_home_description_format = AppResources.abc_action_bar_home_description_format;

  public static final int abc_action_bar_home_subtitle_description_format = AppResources.abc_action_bar_home_subtitle_description_format;

  public static final int abc_action_bar_up_description = AppResources.abc_action_bar_up_description;

  public static final int abc_action_menu_overflow_description = AppResources.abc_action_menu_overflow_description;

  public static final int abc_action_mode_done = AppResources.abc_action_mode_done;

  public static final int abc_activity_chooser_view_see_all = AppResources.abc_activity_chooser_view_see_all;

  public static final int abc_activitychooserview_choose_application = AppResources.abc_activitychooserview_choose_application;

  public static final int abc_capital_off = AppResources.abc_capital_off;

  public static final int abc_capital_on = AppResources.abc_capital_on;

  /**
   * Twelve abc_font_family_*_material fields follow, none of which ChromeTabsStringIds has.
   */
  public static final int abc_font_family_body_1_material = AppResources.abc_font_family_body_1_material;

  public static final int abc_font_family_body_2_material = AppResources.abc_font_family_body_2_material;

  public static final int abc_font_family_button_material = AppResources.abc_font_family_button_material;

  public static final int abc_font_family_caption_material = AppResources.abc_font_family_caption_material;

  public static final int abc_font_family_display_1_material = AppResources.abc_font_family_display_1_material;

  public static final int abc_font_family_display_2_material = AppResources.abc_font_family_display_2_material;

  public static final int abc_font_family_display_3_material = AppResources.abc_font_family_display_3_material;

  public static final int abc_font_family_display_4_material = AppResources.abc_font_family_display_4_material;

  public static final int abc_font_family_headline_material = AppResources.abc_font_family_headline_material;

  public static final int abc_font_family_menu_material = AppResources.abc_font_family_menu_material;

  public static final int abc_font_family_subhead_material = AppResources.abc_font_family_subhead_material;

  public static final int abc_font_family_title_material = AppResources.abc_font_family_title_material;

  /**
   * These nine abc_menu_*_shortcut_label fields and abc_prepend_shortcut_label match
   * ChromeTabsStringIds one for one.
   */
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

  /**
   * abc_search_hint plus the five abc_searchview_description_* fields, the same six that
   * ChromeTabsStringIds copies.
   */
  public static final int abc_search_hint = AppResources.abc_search_hint;

  public static final int abc_searchview_description_clear = AppResources.abc_searchview_description_clear;

  public static final int abc_searchview_description_query = AppResources.abc_searchview_description_query;

  public static final int abc_searchview_description_search = AppResources.abc_searchview_description_search;

  public static final int abc_searchview_description_submit = AppResources.abc_searchview_description_submit;

  public static final int abc_searchview_description_voice = AppResources.abc_searchview_description_voice;

  public static final int abc_shareactionprovider_share_with = AppResources.abc_shareactionprovider_share_with;

  public static final int abc_shareactionprovider_share_with_application = AppResources.abc_shareactionprovider_share_with_application;

  public static final int abc_toolbar_collapse_description = AppResources.abc_toolbar_collapse_description;

  /**
   * From here to the end, fields exist only in this class, except search_menu_title and
   * status_bar_notification_info_overflow, which ChromeTabsStringIds also has.
   */
  public static final int appbar_scrolling_view_behavior = AppResources.appbar_scrolling_view_behavior;

  public static final int bottom_sheet_behavior = AppResources.bottom_sheet_behavior;

  public static final int character_counter_content_description = AppResources.character_counter_content_description;

  public static final int character_counter_pattern = AppResources.character_counter_pattern;

  /**
   * One of five *_behavior fields in this class, counting appbar_scrolling_view, bottom_sheet,
   * both fab_transformation entries and hide_bottom_view_on_scroll.
   */
  public static final int fab_transformation_scrim_behavior = AppResources.fab_transformation_scrim_behavior;

  public static final int fab_transformation_sheet_behavior = AppResources.fab_transformation_sheet_behavior;

  public static final int hide_bottom_view_on_scroll_behavior = AppResources.hide_bottom_view_on_scroll_behavior;

  public static final int information_icon = AppResources.information_icon;

  /**
   * Note the _display_ in the name: it reads a different AppResources field from the
   * missing_required_field_message that ChromeTabsStringIds copies, so the two classes take this
   * value from different sources.
   */
  public static final int missing_required_field_display_message = AppResources.missing_required_field_display_message;

  public static final int mtrl_chip_close_icon_content_description = AppResources.mtrl_chip_close_icon_content_description;

  public static final int password_toggle_content_description = AppResources.password_toggle_content_description;

  /**
   * Four path_password_* fields follow, each copied on its own; none is built from
   * password_toggle_content_description above.
   */
  public static final int path_password_eye = AppResources.path_password_eye;

  public static final int path_password_eye_mask_strike_through = AppResources.path_password_eye_mask_strike_through;

  public static final int path_password_eye_mask_visible = AppResources.path_password_eye_mask_visible;

  public static final int path_password_strike_through = AppResources.path_password_strike_through;

  public static final int search_menu_title = AppResources.search_menu_title;

  /**
   * Final field; appending another needs a same-named AppResources field, or this class will not
   * compile.
   */
  public static final int status_bar_notification_info_overflow = AppResources.status_bar_notification_info_overflow;
}
