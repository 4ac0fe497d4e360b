/*
 * Re-exports layout resource ids from LinkResourceLayouts under the same names, so code in this
 * package can refer to them locally. Each field is a static final int copied from the field of the
 * same name. No value is computed here, and the class holds nothing but these constants.
 */
package com.pelleza.linkwebview;

import com.pelleza.link.LinkResourceLayouts;

public final class LayoutIds {

    /**
     * If the source field is a compile-time constant, javac inlines its value here and wherever
     * this alias is used, so a changed id only takes effect after dependents are recompiled.
     * Otherwise the value is read when this class first initializes.
     */
    public static final int link_webview = LinkResourceLayouts.link_webview;
    public static final int abc_screen_toolbar = LinkResourceLayouts.abc_screen_toolbar;
    public static final int abc_action_mode_close_item_material = LinkResourceLayouts
            .abc_action_mode_close_item_material;
    public static final int abc_screen_content_include = LinkResourceLayouts.abc_screen_content_include;
    public static final int abc_screen_simple = LinkResourceLayouts.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = LinkResourceLayouts
            .abc_screen_simple_overlay_action_mode;
    /**
     * Each alias must name a field that exists in LinkResourceLayouts, or this class fails to
     * compile. Removing a layout there therefore means removing its alias here.
     */
    public static final int notification_action_tombstone = LinkResourceLayouts
            .notification_action_tombstone;
    public static final int notification_template_custom_big = LinkResourceLayouts
            .notification_template_custom_big;
    public static final int notification_action = LinkResourceLayouts.notification_action;
    public static final int notification_template_part_chronometer = LinkResourceLayouts
            .notification_template_part_chronometer;
    public static final int notification_template_part_time = LinkResourceLayouts
            .notification_template_part_time;
    /**
     * As plain ints these aliases carry no type information, so the compiler accepts them anywhere
     * an int is expected, including places that want a string or view id.
     */
    public static final int abc_dialog_title_material = LinkResourceLayouts.abc_dialog_title_material;
    public static final int abc_alert_dialog_button_bar_material = LinkResourceLayouts
            .abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_title_material = LinkResourceLayouts
            .abc_alert_dialog_title_material;
    public static final int abc_select_dialog_material = LinkResourceLayouts.abc_select_dialog_material;
    public static final int abc_alert_dialog_material = LinkResourceLayouts.abc_alert_dialog_material;
    public static final int abc_search_dropdown_item_icons_2line = LinkResourceLayouts
            .abc_search_dropdown_item_icons_2line;
    public static final int notification_template_icon_group = LinkResourceLayouts
            .notification_template_icon_group;
    /**
     * Declaration order has no effect, because each initializer reads only LinkResourceLayouts and
     * never another field of this class.
     */
    public static final int custom_dialog = LinkResourceLayouts.custom_dialog;
    public static final int abc_popup_menu_item_layout = LinkResourceLayouts.abc_popup_menu_item_layout;
    public static final int support_simple_spinner_dropdown_item = LinkResourceLayouts
            .support_simple_spinner_dropdown_item;
    public static final int abc_activity_chooser_view = LinkResourceLayouts.abc_activity_chooser_view;
    public static final int abc_search_view = LinkResourceLayouts.abc_search_view;
    public static final int abc_tooltip = LinkResourceLayouts.abc_tooltip;
    public static final int abc_expanded_menu_layout = LinkResourceLayouts.abc_expanded_menu_layout;
    public static final int abc_action_menu_layout = LinkResourceLayouts.abc_action_menu_layout;
    public static final int abc_cascading_menu_item_layout = LinkResourceLayouts
            .abc_cascading_menu_item_layout;
    public static final int abc_list_menu_item_icon = LinkResourceLayouts.abc_list_menu_item_icon;
    public static final int abc_action_bar_up_container = LinkResourceLayouts.abc_action_bar_up_container;
    public static final int select_dialog_item_material = LinkResourceLayouts.select_dialog_item_material;
    public static final int abc_list_menu_item_checkbox = LinkResourceLayouts.abc_list_menu_item_checkbox;
    public static final int abc_popup_menu_header_item_layout = LinkResourceLayouts
            .abc_popup_menu_header_item_layout;
    public static final int abc_activity_chooser_view_list_item = LinkResourceLayouts
            .abc_activity_chooser_view_list_item;
    public static final int abc_list_menu_item_layout = LinkResourceLayouts.abc_list_menu_item_layout;
    public static final int select_dialog_singlechoice_material = LinkResourceLayouts
            .select_dialog_singlechoice_material;
    public static final int abc_list_menu_item_radio = LinkResourceLayouts.abc_list_menu_item_radio;
    public static final int select_dialog_multichoice_material = LinkResourceLayouts
            .select_dialog_multichoice_material;
    public static final int abc_action_bar_title_item = LinkResourceLayouts.abc_action_bar_title_item;
    public static final int abc_action_menu_item_layout = LinkResourceLayouts.abc_action_menu_item_layout;
    /**
     * Like every alias above, its value matches LinkResourceLayouts.abc_action_mode_bar exactly,
     * so comparing ids from either class gives equal results.
     */
    public static final int abc_action_mode_bar = LinkResourceLayouts.abc_action_mode_bar;
}
