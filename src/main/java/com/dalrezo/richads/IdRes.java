/*
 * Collects the view ids the code finds in its inflated layouts; a field stops compiling once its
 * id leaves every layout.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class IdRes {
    /**
     * An id finds a view only inside a layout that declares it; findViewById anywhere else returns
     * null, so a caller must search the right view tree.
     */
    public static final int btnGetRewards = R.id.btnGetRewards;
    public static final int btnGoPremium = R.id.btnGoPremium;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int card_view = R.id.card_view;
    public static final int chipads_iv_app_name = R.id.chipads_iv_app_name;
    public static final int chipads_iv_logo = R.id.chipads_iv_logo;
    public static final int chipads_layout_policy = R.id.chipads_layout_policy;
    public static final int chipads_splash_view = R.id.chipads_splash_view;
    public static final int chipads_text_policy = R.id.chipads_text_policy;
    public static final int chipads_view_start = R.id.chipads_view_start;
    public static final int dialog_confirm_content = R.id.dialog_confirm_content;
    public static final int dialog_confirm_title = R.id.dialog_confirm_title;
    /**
     * layoutLoaedingAds keeps the spelling of its android:id; correcting the spelling here alone
     * breaks compilation.
     */
    public static final int layoutLoaedingAds = R.id.layoutLoaedingAds;
    public static final int layoutWatchAds = R.id.layoutWatchAds;
    /**
     * Names mix camelCase and underscores as R does, and each must match its android:id exactly.
     */
    public static final int layout_banner_base = R.id.layout_banner_base;
    public static final int layout_content_ad = R.id.layout_content_ad;
    public static final int native_ad_body = R.id.native_ad_body;
    public static final int native_ad_icon = R.id.native_ad_icon;
    public static final int native_ad_title = R.id.native_ad_title;
    public static final int native_adchoice_view = R.id.native_adchoice_view;
    public static final int native_cta = R.id.native_cta;
    public static final int native_layout_media = R.id.native_layout_media;
    public static final int root_ad_view = R.id.root_ad_view;
    /**
     * shimmerLoadingAd and shimmer_view_container are different ids, and each needs its own view.
     */
    public static final int shimmerLoadingAd = R.id.shimmerLoadingAd;
    public static final int shimmer_view_container = R.id.shimmer_view_container;
    public static final int tvNormal = R.id.tvNormal;
    public static final int tvWatchAds = R.id.tvWatchAds;
    public static final int tv_per_allow = R.id.tv_per_allow;
    public static final int tv_per_deny = R.id.tv_per_deny;
    public static final int tv_per_message = R.id.tv_per_message;
    public static final int tv_per_title = R.id.tv_per_title;
    public static final int tv_quit = R.id.tv_quit;
    public static final int update_text_notify = R.id.update_text_notify;
    public static final int view_permission = R.id.view_permission;
}
