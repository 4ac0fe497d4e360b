// Stand-in for Google's AdMob SDK reward listener (the AdMob stand-in never rewards; other paths pass null).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
