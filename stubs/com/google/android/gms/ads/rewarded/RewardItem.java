// Stand-in for Google's AdMob SDK reward item type (no reward is ever granted by the stand-in).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
