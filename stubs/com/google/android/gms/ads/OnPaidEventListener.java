// Stand-in for Google's AdMob SDK paid-event listener (never called: no ad is shown).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
