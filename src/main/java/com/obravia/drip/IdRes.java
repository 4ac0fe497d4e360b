/*
 * View ids for the drip, motion and group editing screens, each copied from R.id under the same
 * name. Because each field reads R.id by name, renaming or removing an id in a layout has to be
 * matched here, or the project no longer compiles. The values are the same ints that findViewById
 * needs, so they can be used anywhere a layout id is expected.
 */
package com.obravia.drip;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class IdRes {
    public static final int action_accept = R.id.action_accept;
    /**
     * A button and an icon id exist for both the background and the drip tabs, matching the two
     * tab text strings in StringRes.
     */
    public static final int btn_background = R.id.btn_background;
    public static final int btn_drip = R.id.btn_drip;
    public static final int colorHorizontal = R.id.colorHorizontal;
    public static final int drip_image_view_icon = R.id.drip_image_view_icon;
    public static final int icon = R.id.icon;
    public static final int icon_background = R.id.icon_background;
    public static final int icon_drip = R.id.icon_drip;
    public static final int imageViewCenter = R.id.imageViewCenter;
    /**
     * Close and save ids come in pairs, one for the group screen and one for the motion screen.
     */
    public static final int img_close_group = R.id.img_close_group;
    public static final int img_close_motion = R.id.img_close_motion;
    public static final int img_people_check = R.id.img_people_check;
    public static final int img_save_group = R.id.img_save_group;
    public static final int img_save_motion = R.id.img_save_motion;
    public static final int label = R.id.label;
    public static final int loadingView = R.id.loadingView;
    public static final int mainImage = R.id.mainImage;
    public static final int premium_img = R.id.premium_img;
    /**
     * Density, opacity and rotate each have three ids: a progress label, an rSlider and a slider.
     */
    public static final int progressDensity = R.id.progressDensity;
    public static final int progressOpacity = R.id.progressOpacity;
    public static final int progressRotate = R.id.progressRotate;
    public static final int rSliderDensity = R.id.rSliderDensity;
    public static final int rSliderOpacity = R.id.rSliderOpacity;
    public static final int rSliderRotate = R.id.rSliderRotate;
    /**
     * Two lists, one for drip brush filters and one for drip filters.
     */
    public static final int rvDripBrushFilters = R.id.rvDripBrushFilters;
    public static final int rvDripFilters = R.id.rvDripFilters;
    public static final int sliderDensity = R.id.sliderDensity;
    public static final int sliderOpacity = R.id.sliderOpacity;
    public static final int sliderRotate = R.id.sliderRotate;
    public static final int styles = R.id.styles;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tv_drip_bg = R.id.tv_drip_bg;
    public static final int tv_drip_style = R.id.tv_drip_style;
    public static final int whiteArea = R.id.whiteArea;
}
