/*
 * Keeps app-wide settings, such as remotely supplied ad unit ids and on/off switches, in one
 * private SharedPreferences file behind a single shared instance. init must run before any
 * getInstance caller, because getInstance only returns what init created and is null until then;
 * the ad managers in this package read their ids through getInstance. Every put method writes
 * through an editor with apply, so a value is visible to reads at once while the disk write
 * happens later.
 */
package com.dalrezo.richads.networking.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class ConfigStore {
    public static ConfigStore instance;
    public static String prefsName = "hdphoto_editor_config";
    public SharedPreferences prefs;

    /**
     * Initializes Firebase on every call, even when the store already exists; only the first call
     * creates the store, and contexts passed later are ignored.
     */
    public static ConfigStore init(Context context) {
        FirebaseApp.initializeApp(context);
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * defValue is unboxed, so passing null throws a NullPointerException.
     */
    public boolean getBoolean(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Dispatches on the runtime type; null and unsupported types such as Double are dropped
     * without a write, so putValue with 1.5 stores nothing.
     */
    public void putValue(String key, Object obj) {
        if (obj == null) return;
        if (obj instanceof Boolean) putBoolean(key, (Boolean) obj);
        else if (obj instanceof String) putString(key, (String) obj);
        else if (obj instanceof Integer) putInt(key, (Integer) obj);
        else if (obj instanceof Long) putLong(key, (Long) obj);
        else if (obj instanceof Float) putFloat(key, (Float) obj);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
