/*
 * Collects ten layout ids, each inflated with LayoutInflater or set as screen or dialog content;
 * fullsnap and fullsnapnew are separate files, so editing one leaves the other unchanged.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class LayoutRes {
    public static final int base_layout_banner = R.layout.base_layout_banner;
    public static final int df_ad_fb_view = R.layout.df_ad_fb_view;
    public static final int df_ad_smart_ga_view = R.layout.df_ad_smart_ga_view;
    public static final int dialog_quality_reward_ads = R.layout.dialog_quality_reward_ads;
    public static final int dialog_update_app = R.layout.dialog_update_app;
    public static final int ex_ad_exit_view2 = R.layout.ex_ad_exit_view2;
    public static final int exit_ad_layout_new = R.layout.exit_ad_layout_new;
    public static final int fullsnap = R.layout.fullsnap;
    public static final int fullsnapnew = R.layout.fullsnapnew;
    public static final int my_dialog_rewards = R.layout.my_dialog_rewards;
}
