/*
 * Holds what one navigation step needs so it can be built early and fired later through launch;
 * nothing is checked, so a null path is passed on as a null extra.
 */
package com.obravia.colorizer;

import android.app.Activity;
import android.content.Intent;

/** Opens the given editor screen on a colorized photo's path (extra "SELECTED_PHOTOS"). */
public class ColorizeLauncher {
    public final Activity activity;
    public final Class<?> target;
    public final String path;

    public ColorizeLauncher(Activity activity, Class<?> target, String path) {
        this.activity = activity;
        this.target = target;
        this.path = path;
    }

    public void launch() {
        Intent intent = new Intent(activity, target);
        // The receiving screen must read the path under this same key.
        intent.putExtra("SELECTED_PHOTOS", path);
        activity.startActivity(intent);
    }
}
