/*
 * Collects string ids that the code turns into text with getString, which picks the translation
 * for the device's locale and falls back to the default strings.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class StringRes {
    /**
     * Names keep R's spelling, as in remove_ad_ and chipoxx_welcom_back, and each must match its
     * name attribute exactly.
     */
    public static final int ad_dialog_loading = R.string.ad_dialog_loading;
    public static final int allow = R.string.allow;
    public static final int appupdater_btn_exit = R.string.appupdater_btn_exit;
    public static final int appupdater_btn_update = R.string.appupdater_btn_update;
    public static final int appupdater_update_available_description_dialog = R.string.appupdater_update_available_description_dialog;
    public static final int chipoxx_welcom_back = R.string.chipoxx_welcom_back;
    public static final int consent_policy_first_part = R.string.consent_policy_first_part;
    public static final int consent_policy_second_part = R.string.consent_policy_second_part;
    public static final int consent_privacy_policy_title = R.string.consent_privacy_policy_title;
    public static final int consent_term_of_services_title = R.string.consent_term_of_services_title;
    public static final int content_check_remove_ads = R.string.content_check_remove_ads;
    public static final int dalrezo_photo_save = R.string.dalrezo_photo_save;
    public static final int dalrezo_photo_save_hd = R.string.dalrezo_photo_save_hd;
    public static final int deny = R.string.deny;
    public static final int dialog_check_premium_title_global = R.string.dialog_check_premium_title_global;
    public static final int dont_have_reward = R.string.dont_have_reward;
    public static final int free_install = R.string.free_install;
    public static final int get_it_now = R.string.get_it_now;
    /**
     * These ids are ints, not text: TextView.setText(int) takes one directly, and elsewhere
     * getString turns it into text.
     */
    public static final int google_app_id = R.string.google_app_id;
    public static final int install_app = R.string.install_app;
    public static final int open_app = R.string.open_app;
    public static final int powerads_link_googleplay = R.string.powerads_link_googleplay;
    public static final int remove_ad_ = R.string.remove_ad_;
    public static final int richads_permission_app_settings = R.string.richads_permission_app_settings;
    public static final int richads_permission_rationale_allow_sdcard_msg = R.string.richads_permission_rationale_allow_sdcard_msg;
    public static final int richads_permission_rationale_allow_title = R.string.richads_permission_rationale_allow_title;
    public static final int richads_permission_storage = R.string.richads_permission_storage;
    public static final int try_it_now = R.string.try_it_now;
    public static final int wait_btn_high_rewards = R.string.wait_btn_high_rewards;
    /**
     * Fields run in alphabetical order; keeping that order when adding a string makes duplicates
     * easy to spot.
     */
    public static final int wait_btn_text_rewards2 = R.string.wait_btn_text_rewards2;
}
