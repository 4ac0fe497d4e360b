/*
 * Gives three animation ids, which AnimationUtils.loadAnimation turns into Animation objects; the
 * names keep R's spelling.
 */
package com.dalrezo.richads;

/**
 * Holds resource ids under the same field names as in R, each field = R.<type>.<name>, with only the
 * fields that the code reads.
 */
public final class AnimRes {
    public static final int in_from_up = R.anim.in_from_up;
    public static final int rich_ad_shake = R.anim.rich_ad_shake;
    public static final int rich_ad_slide_up = R.anim.rich_ad_slide_up;
}
