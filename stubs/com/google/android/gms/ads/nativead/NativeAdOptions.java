// Stand-in for Google's AdMob SDK native-ad options: the defaults, nothing to set.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
