/*
 * Wraps a private SharedPreferences file of string values. Reads go straight to the preferences,
 * while writes go through a PrefsEditor that batches puts and removes until apply.
 */
package com.dalrezo.richads.networking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of the values the AI jobs read (e.g. "TOKEN_API"), kept in its own preferences file.
 */
public class AdManager {
    private final SharedPreferences prefs;

    public AdManager(Context context) {
        prefs = context.getSharedPreferences("hdphoto_editor_token", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public PrefsEditor edit() {
        // Each call wraps a new editor; none of its changes reach the file until that editor's
        // apply.
        return new PrefsEditor(prefs.edit());
    }

    public static class PrefsEditor {
        private final SharedPreferences.Editor editor;

        PrefsEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PrefsEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public PrefsEditor remove(String key) {
            editor.remove(key);
            return this;
        }

        public void apply() {
            // apply updates the in-memory values at once and writes the file in the background,
            // reporting no result.
            editor.apply();
        }
    }
}
