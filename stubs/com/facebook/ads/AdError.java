// Stand-in for Facebook Audience Network's AdError: the no-fill error every load of the stand-in reports.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * Carries a message only. The SDK's AdError also carries a numeric error code.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // What each load of a banner or interstitial does here: its listener hears "no fill" on the main looper.
    static void postNoFill(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(ad, NO_FILL);
        });
    }
}
