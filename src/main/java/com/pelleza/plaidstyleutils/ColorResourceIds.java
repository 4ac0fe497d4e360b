/*
 * Re-exposes color resource ids from com.pelleza.link.ColorResources under identical names, so
 * code in the plaidstyleutils package can read them through this class. Each field is a public
 * static final int copied from the ColorResources field of the same name, so once this class is
 * initialized each value equals its source. There are no methods and no instance state; the class
 * is only a table of constants looked up by name. Fields are declared in lexicographic order of
 * their names, and that order carries no meaning beyond making entries easy to find.
 */
package com.pelleza.plaidstyleutils;

import com.pelleza.link.ColorResources;

/**
 * Declared final so it cannot be subclassed; every field is static, so callers read values such as
 * ColorResourceIds.plaid_white without creating an instance.
 */
public final class ColorResourceIds {
    /**
     * The abc_ entries start the list. Like every field below, this one takes its value from the
     * ColorResources field with exactly the same name, so renaming or removing that source field
     * stops this class from compiling until the entry here is changed to match.
     */
    public static final int abc_background_cache_hint_selector_material_dark = ColorResources.abc_background_cache_hint_selector_material_dark;
    public static final int abc_background_cache_hint_selector_material_light = ColorResources.abc_background_cache_hint_selector_material_light;
    public static final int abc_btn_colored_borderless_text_material = ColorResources.abc_btn_colored_borderless_text_material;
    public static final int abc_btn_colored_text_material = ColorResources.abc_btn_colored_text_material;
    public static final int abc_color_highlight_material = ColorResources.abc_color_highlight_material;
    public static final int abc_hint_foreground_material_dark = ColorResources.abc_hint_foreground_material_dark;
    public static final int abc_hint_foreground_material_light = ColorResources.abc_hint_foreground_material_light;
    public static final int abc_input_method_navigation_guard = ColorResources.abc_input_method_navigation_guard;
    public static final int abc_primary_text_disable_only_material_dark = ColorResources.abc_primary_text_disable_only_material_dark;
    public static final int abc_primary_text_disable_only_material_light = ColorResources.abc_primary_text_disable_only_material_light;
    public static final int abc_primary_text_material_dark = ColorResources.abc_primary_text_material_dark;
    public static final int abc_primary_text_material_light = ColorResources.abc_primary_text_material_light;
    public static final int abc_search_url_text = ColorResources.abc_search_url_text;
    public static final int abc_search_url_text_normal = ColorResources.abc_search_url_text_normal;
    public static final int abc_search_url_text_pressed = ColorResources.abc_search_url_text_pressed;
    public static final int abc_search_url_text_selected = ColorResources.abc_search_url_text_selected;
    public static final int abc_secondary_text_material_dark = ColorResources.abc_secondary_text_material_dark;
    public static final int abc_secondary_text_material_light = ColorResources.abc_secondary_text_material_light;
    /**
     * Six abc_tint_ entries follow, from btn_checkable to switch_track, still sorted as text.
     */
    public static final int abc_tint_btn_checkable = ColorResources.abc_tint_btn_checkable;
    public static final int abc_tint_default = ColorResources.abc_tint_default;
    public static final int abc_tint_edittext = ColorResources.abc_tint_edittext;
    public static final int abc_tint_seek_thumb = ColorResources.abc_tint_seek_thumb;
    public static final int abc_tint_spinner = ColorResources.abc_tint_spinner;
    public static final int abc_tint_switch_track = ColorResources.abc_tint_switch_track;
    /**
     * From here on, many stems come in _dark and _light pairs, such as accent_material_dark and
     * accent_material_light. The two members of a pair are separate ids with separate sources, and
     * dark is always listed first because it sorts before light.
     */
    public static final int accent_material_dark = ColorResources.accent_material_dark;
    public static final int accent_material_light = ColorResources.accent_material_light;
    public static final int background_floating_material_dark = ColorResources.background_floating_material_dark;
    public static final int background_floating_material_light = ColorResources.background_floating_material_light;
    public static final int background_material_dark = ColorResources.background_material_dark;
    public static final int background_material_light = ColorResources.background_material_light;
    public static final int bright_foreground_disabled_material_dark = ColorResources.bright_foreground_disabled_material_dark;
    public static final int bright_foreground_disabled_material_light = ColorResources.bright_foreground_disabled_material_light;
    public static final int bright_foreground_inverse_material_dark = ColorResources.bright_foreground_inverse_material_dark;
    public static final int bright_foreground_inverse_material_light = ColorResources.bright_foreground_inverse_material_light;
    public static final int bright_foreground_material_dark = ColorResources.bright_foreground_material_dark;
    public static final int bright_foreground_material_light = ColorResources.bright_foreground_material_light;
    public static final int button_material_dark = ColorResources.button_material_dark;
    public static final int button_material_light = ColorResources.button_material_light;
    /**
     * Four cardview_ entries; the two shadow colors are ordered end before start because that is
     * their text order, not any drawing order.
     */
    public static final int cardview_dark_background = ColorResources.cardview_dark_background;
    public static final int cardview_light_background = ColorResources.cardview_light_background;
    public static final int cardview_shadow_end_color = ColorResources.cardview_shadow_end_color;
    public static final int cardview_shadow_start_color = ColorResources.cardview_shadow_start_color;
    /**
     * Thirteen design_ entries run from here to design_tint_password_toggle; the seven design_fab_
     * entries among them are grouped only because they share that prefix.
     */
    public static final int design_bottom_navigation_shadow_color = ColorResources.design_bottom_navigation_shadow_color;
    public static final int design_default_color_primary = ColorResources.design_default_color_primary;
    public static final int design_default_color_primary_dark = ColorResources.design_default_color_primary_dark;
    public static final int design_error = ColorResources.design_error;
    public static final int design_fab_shadow_end_color = ColorResources.design_fab_shadow_end_color;
    public static final int design_fab_shadow_mid_color = ColorResources.design_fab_shadow_mid_color;
    public static final int design_fab_shadow_start_color = ColorResources.design_fab_shadow_start_color;
    public static final int design_fab_stroke_end_inner_color = ColorResources.design_fab_stroke_end_inner_color;
    public static final int design_fab_stroke_end_outer_color = ColorResources.design_fab_stroke_end_outer_color;
    public static final int design_fab_stroke_top_inner_color = ColorResources.design_fab_stroke_top_inner_color;
    public static final int design_fab_stroke_top_outer_color = ColorResources.design_fab_stroke_top_outer_color;
    public static final int design_snackbar_background_color = ColorResources.design_snackbar_background_color;
    public static final int design_tint_password_toggle = ColorResources.design_tint_password_toggle;
    public static final int dim_foreground_disabled_material_dark = ColorResources.dim_foreground_disabled_material_dark;
    public static final int dim_foreground_disabled_material_light = ColorResources.dim_foreground_disabled_material_light;
    public static final int dim_foreground_material_dark = ColorResources.dim_foreground_material_dark;
    public static final int dim_foreground_material_light = ColorResources.dim_foreground_material_light;
    public static final int error_color_material_dark = ColorResources.error_color_material_dark;
    public static final int error_color_material_light = ColorResources.error_color_material_light;
    public static final int foreground_material_dark = ColorResources.foreground_material_dark;
    public static final int foreground_material_light = ColorResources.foreground_material_light;
    public static final int highlighted_text_material_dark = ColorResources.highlighted_text_material_dark;
    public static final int highlighted_text_material_light = ColorResources.highlighted_text_material_light;
    /**
     * Numeric suffixes are ordered as text, not as numbers: material_grey_50 comes after
     * material_grey_300 because the character 5 sorts after 3, and material_grey_850 sits between
     * 800 and 900.
     */
    public static final int material_blue_grey_800 = ColorResources.material_blue_grey_800;
    public static final int material_blue_grey_900 = ColorResources.material_blue_grey_900;
    public static final int material_blue_grey_950 = ColorResources.material_blue_grey_950;
    public static final int material_deep_teal_200 = ColorResources.material_deep_teal_200;
    public static final int material_deep_teal_500 = ColorResources.material_deep_teal_500;
    public static final int material_grey_100 = ColorResources.material_grey_100;
    public static final int material_grey_300 = ColorResources.material_grey_300;
    public static final int material_grey_50 = ColorResources.material_grey_50;
    public static final int material_grey_600 = ColorResources.material_grey_600;
    public static final int material_grey_800 = ColorResources.material_grey_800;
    public static final int material_grey_850 = ColorResources.material_grey_850;
    public static final int material_grey_900 = ColorResources.material_grey_900;
    /**
     * The twenty-six mtrl_ entries follow and end at mtrl_textinput_hovered_box_stroke_color; the
     * btn, chip, tabs and textinput runs are contiguous only because of sorting.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = ColorResources.mtrl_bottom_nav_colored_item_tint;
    public static final int mtrl_bottom_nav_item_tint = ColorResources.mtrl_bottom_nav_item_tint;
    public static final int mtrl_btn_bg_color_disabled = ColorResources.mtrl_btn_bg_color_disabled;
    public static final int mtrl_btn_bg_color_selector = ColorResources.mtrl_btn_bg_color_selector;
    public static final int mtrl_btn_ripple_color = ColorResources.mtrl_btn_ripple_color;
    public static final int mtrl_btn_stroke_color_selector = ColorResources.mtrl_btn_stroke_color_selector;
    public static final int mtrl_btn_text_btn_ripple_color = ColorResources.mtrl_btn_text_btn_ripple_color;
    public static final int mtrl_btn_text_color_disabled = ColorResources.mtrl_btn_text_color_disabled;
    public static final int mtrl_btn_text_color_selector = ColorResources.mtrl_btn_text_color_selector;
    public static final int mtrl_btn_transparent_bg_color = ColorResources.mtrl_btn_transparent_bg_color;
    public static final int mtrl_chip_background_color = ColorResources.mtrl_chip_background_color;
    public static final int mtrl_chip_close_icon_tint = ColorResources.mtrl_chip_close_icon_tint;
    public static final int mtrl_chip_ripple_color = ColorResources.mtrl_chip_ripple_color;
    public static final int mtrl_chip_text_color = ColorResources.mtrl_chip_text_color;
    public static final int mtrl_fab_ripple_color = ColorResources.mtrl_fab_ripple_color;
    public static final int mtrl_scrim_color = ColorResources.mtrl_scrim_color;
    public static final int mtrl_tabs_colored_ripple_color = ColorResources.mtrl_tabs_colored_ripple_color;
    public static final int mtrl_tabs_icon_color_selector = ColorResources.mtrl_tabs_icon_color_selector;
    public static final int mtrl_tabs_icon_color_selector_colored = ColorResources.mtrl_tabs_icon_color_selector_colored;
    public static final int mtrl_tabs_legacy_text_color_selector = ColorResources.mtrl_tabs_legacy_text_color_selector;
    public static final int mtrl_tabs_ripple_color = ColorResources.mtrl_tabs_ripple_color;
    public static final int mtrl_text_btn_text_color_selector = ColorResources.mtrl_text_btn_text_color_selector;
    public static final int mtrl_textinput_default_box_stroke_color = ColorResources.mtrl_textinput_default_box_stroke_color;
    public static final int mtrl_textinput_disabled_color = ColorResources.mtrl_textinput_disabled_color;
    public static final int mtrl_textinput_filled_box_default_background_color = ColorResources.mtrl_textinput_filled_box_default_background_color;
    public static final int mtrl_textinput_hovered_box_stroke_color = ColorResources.mtrl_textinput_hovered_box_stroke_color;
    /**
     * Two notification_ entries sit between the mtrl_ and plaid_ runs.
     */
    public static final int notification_action_color_filter = ColorResources.notification_action_color_filter;
    public static final int notification_icon_bg_color = ColorResources.notification_icon_bg_color;
    /**
     * The plaid_ run holds forty entries, ending at plaid_yellow_800. The same text ordering puts
     * plaid_black_1000 between plaid_black_100 and plaid_black_200.
     */
    public static final int plaid_black_100 = ColorResources.plaid_black_100;
    public static final int plaid_black_1000 = ColorResources.plaid_black_1000;
    public static final int plaid_black_200 = ColorResources.plaid_black_200;
    public static final int plaid_black_300 = ColorResources.plaid_black_300;
    public static final int plaid_black_400 = ColorResources.plaid_black_400;
    public static final int plaid_black_500 = ColorResources.plaid_black_500;
    public static final int plaid_black_600 = ColorResources.plaid_black_600;
    public static final int plaid_black_700 = ColorResources.plaid_black_700;
    public static final int plaid_black_800 = ColorResources.plaid_black_800;
    public static final int plaid_black_900 = ColorResources.plaid_black_900;
    /**
     * The color families do not share one set of suffixes: blue has 200, 400, 600, 800 and 900,
     * while green, purple, red and yellow have only 200, 400, 600 and 800.
     */
    public static final int plaid_blue_200 = ColorResources.plaid_blue_200;
    public static final int plaid_blue_400 = ColorResources.plaid_blue_400;
    public static final int plaid_blue_600 = ColorResources.plaid_blue_600;
    public static final int plaid_blue_800 = ColorResources.plaid_blue_800;
    public static final int plaid_blue_900 = ColorResources.plaid_blue_900;
    /**
     * This non-color-named entry falls between the blue and green families because compound sorts
     * between blue and green.
     */
    public static final int plaid_compound_button_background = ColorResources.plaid_compound_button_background;
    public static final int plaid_green_200 = ColorResources.plaid_green_200;
    public static final int plaid_green_400 = ColorResources.plaid_green_400;
    public static final int plaid_green_600 = ColorResources.plaid_green_600;
    public static final int plaid_green_800 = ColorResources.plaid_green_800;
    /**
     * plaid_list_item_accordion_text likewise sits between the green and purple families by text
     * order.
     */
    public static final int plaid_list_item_accordion_text = ColorResources.plaid_list_item_accordion_text;
    public static final int plaid_purple_200 = ColorResources.plaid_purple_200;
    public static final int plaid_purple_400 = ColorResources.plaid_purple_400;
    public static final int plaid_purple_600 = ColorResources.plaid_purple_600;
    public static final int plaid_purple_800 = ColorResources.plaid_purple_800;
    public static final int plaid_red_200 = ColorResources.plaid_red_200;
    public static final int plaid_red_400 = ColorResources.plaid_red_400;
    public static final int plaid_red_600 = ColorResources.plaid_red_600;
    public static final int plaid_red_800 = ColorResources.plaid_red_800;
    /**
     * The plaid_text_black_ entries are separate from the plaid_black_ entries above and cover
     * only 100, 1000, 200, 800 and 900.
     */
    public static final int plaid_text_black_100 = ColorResources.plaid_text_black_100;
    public static final int plaid_text_black_1000 = ColorResources.plaid_text_black_1000;
    public static final int plaid_text_black_200 = ColorResources.plaid_text_black_200;
    public static final int plaid_text_black_800 = ColorResources.plaid_text_black_800;
    public static final int plaid_text_black_900 = ColorResources.plaid_text_black_900;
    /**
     * plaid_text_white comes before plaid_white because text sorts before white.
     */
    public static final int plaid_text_white = ColorResources.plaid_text_white;
    public static final int plaid_white = ColorResources.plaid_white;
    public static final int plaid_yellow_200 = ColorResources.plaid_yellow_200;
    public static final int plaid_yellow_400 = ColorResources.plaid_yellow_400;
    public static final int plaid_yellow_600 = ColorResources.plaid_yellow_600;
    public static final int plaid_yellow_800 = ColorResources.plaid_yellow_800;
    /**
     * The primary_ entries follow the plaid_ run, again as dark and light pairs.
     */
    public static final int primary_dark_material_dark = ColorResources.primary_dark_material_dark;
    public static final int primary_dark_material_light = ColorResources.primary_dark_material_light;
    public static final int primary_material_dark = ColorResources.primary_material_dark;
    public static final int primary_material_light = ColorResources.primary_material_light;
    public static final int primary_text_default_material_dark = ColorResources.primary_text_default_material_dark;
    public static final int primary_text_default_material_light = ColorResources.primary_text_default_material_light;
    public static final int primary_text_disabled_material_dark = ColorResources.primary_text_disabled_material_dark;
    public static final int primary_text_disabled_material_light = ColorResources.primary_text_disabled_material_light;
    public static final int ripple_material_dark = ColorResources.ripple_material_dark;
    public static final int ripple_material_light = ColorResources.ripple_material_light;
    public static final int secondary_text_default_material_dark = ColorResources.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = ColorResources.secondary_text_default_material_light;
    public static final int secondary_text_disabled_material_dark = ColorResources.secondary_text_disabled_material_dark;
    public static final int secondary_text_disabled_material_light = ColorResources.secondary_text_disabled_material_light;
    /**
     * Three switch_thumb_ stems, each with a dark and a light entry.
     */
    public static final int switch_thumb_disabled_material_dark = ColorResources.switch_thumb_disabled_material_dark;
    public static final int switch_thumb_disabled_material_light = ColorResources.switch_thumb_disabled_material_light;
    public static final int switch_thumb_material_dark = ColorResources.switch_thumb_material_dark;
    public static final int switch_thumb_material_light = ColorResources.switch_thumb_material_light;
    public static final int switch_thumb_normal_material_dark = ColorResources.switch_thumb_normal_material_dark;
    public static final int switch_thumb_normal_material_light = ColorResources.switch_thumb_normal_material_light;
    /**
     * The tooltip_background_ pair ends the list; a name sorting after tooltip would go below
     * these two.
     */
    public static final int tooltip_background_dark = ColorResources.tooltip_background_dark;
    public static final int tooltip_background_light = ColorResources.tooltip_background_light;
}
