// Stand-in for Google's AdMob SDK class AdRequest: an empty ad request (no request ever reaches a server).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
