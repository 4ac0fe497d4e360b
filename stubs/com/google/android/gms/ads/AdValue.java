// Stand-in for Google's AdMob SDK class AdValue: the paid value of an impression (none happen here).
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract String getCurrencyCode();
}
