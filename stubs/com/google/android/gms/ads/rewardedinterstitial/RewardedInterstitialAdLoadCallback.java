// Stand-in for Google's AdMob SDK rewarded-interstitial load callback: hears the stand-in's no fill.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
