// Stand-in for Google's AdMob SDK class LoadAdError: the error every load of the stand-in reports (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
