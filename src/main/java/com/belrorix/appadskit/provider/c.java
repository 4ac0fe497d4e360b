/*
 * Opens one named private preferences file from the stored context; Android caches it, so every
 * getPreferences call returns the same SharedPreferences object.
 */
package com.belrorix.appadskit.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the tracker's own preferences file, where MeasureKit keeps the app ids and the first-run
 * flag (EventProvider is this class's other name).
 */
public final class c {
    private final Context context;

    public c(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("measurekit", Context.MODE_PRIVATE);
    }
}
