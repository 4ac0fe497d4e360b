// Stand-in for Facebook Audience Network's NativeAdBase: no native ad ever loads, so no instance exists.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    public abstract boolean hasCallToAction();

    public abstract String getAdvertiserName();

    public abstract String getAdCallToAction();

    public abstract String getAdBodyText();

    public abstract void unregisterView();

    public abstract void destroy();
}
