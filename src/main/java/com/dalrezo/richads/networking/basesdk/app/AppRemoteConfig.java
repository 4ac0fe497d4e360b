/*
 * Wraps Firebase Remote Config as a process-wide singleton and copies one remote JSON object into
 * ConfigStore. initialize builds the single instance, and its constructor initializes the Firebase
 * app and sets a one-hour minimum fetch interval. fetchConfig then fetches and activates values
 * and runs applyJsonConfig, which picks an app-specific key or a shared fallback key and writes
 * each top-level JSON entry into ConfigStore. getInstance returns null until initialize has run.
 * The fetchConfig callback fires whenever the completion listener runs, whether the fetch
 * succeeded or not.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrezo.richads.StringRes;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class AppRemoteConfig {

    /**
     * Receives the FirebaseRemoteConfig after a fetchConfig attempt completes, including a failed
     * one, when it holds whatever values were active before.
     */
    public interface RemoteConfigCallback {
        void onConfigReady(FirebaseRemoteConfig remoteConfig);
    }

    /**
     * Set only by initialize, so it stays null until that has run.
     */
    public static AppRemoteConfig instance;
    public Context context;
    public FirebaseRemoteConfig remoteConfig;

    public AppRemoteConfig(Context context) {
        this.context = context;
        FirebaseApp.initializeApp(context);
        Log.d("Tag", "AppRemoteConfig ");
        context.getSharedPreferences(ConfigStore.prefsName, Context.MODE_PRIVATE);
        initRemoteConfig();
    }

    /**
     * Static bridge that the completion listener in fetchConfig uses to run applyJsonConfig on the
     * given instance.
     */
    public static void applyRemoteConfig(AppRemoteConfig appRemoteConfig) {
        appRemoteConfig.applyJsonConfig();
    }

    public static FirebaseRemoteConfig getRemoteConfig(AppRemoteConfig appRemoteConfig) {
        return appRemoteConfig.remoteConfig;
    }

    public static AppRemoteConfig getInstance() {
        return instance;
    }

    public final void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Within 3600 seconds of a successful fetch, Firebase serves cached values instead of
        // contacting the server again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public final void applyJsonConfig() {
        try {
            String data = null;
            // Example: for an id such as 1:123:android:abc, indexOf finds the "d:" that ends
            // "android:", so the trimmed part is "abc" and the key is "aabc". If "d:" is absent,
            // indexOf gives -1 and substring(1) drops only the first character.
            String google_app_id2 = getContext().getString(StringRes.google_app_id);
            // app-specific key ("a" + the part of google_app_id after "d:"), shared "app_ad_style" as fallback
            String game_id_trim = google_app_id2.substring(google_app_id2.indexOf("d:") + 2);
            if (!TextUtils.isEmpty(game_id_trim)) {
                data = remoteConfig.getString("a" + game_id_trim);
            }
            // Remote Config returns an empty string for an unknown key, so a missing app-specific
            // key falls through to the shared key.
            if (TextUtils.isEmpty(data)) {
                data = remoteConfig.getString("app_ad_style");
            }
            // A value equal to the key name itself is ignored, along with an empty one.
            if (!TextUtils.isEmpty(data) && !data.equals("app_ad_style")) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iterator = jsonObject.keys();

                // The JSONObject constructor has already parsed the data, so malformed JSON throws
                // before this clear and ConfigStore keeps its previous values.
                ConfigStore.getInstance().clearAll();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object obj = jsonObject.get(key);
                    // Values keep their JSON types, such as String, Integer, Boolean or a nested
                    // JSONObject.
                    ConfigStore.getInstance().putValue(key, obj);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing string resource or bad JSON, is logged here and
            // goes no further, so callers get no signal.
            Log.d("AppRemoteConfig_TAG", "fetchData: e = " + e.getMessage());
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Later calls are ignored even when they pass a different context, so the first context is
     * kept.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new AppRemoteConfig(context);
        }
    }

    /**
     * If fetchAndActivate throws synchronously, the outer catch handles it and the callback never
     * runs.
     */
    public void fetchConfig(RemoteConfigCallback callback) {
        try {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        try {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                applyRemoteConfig(AppRemoteConfig.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the caller hears back after a failed fetch or a
                            // JSON error as well as after success.
                            if (callback != null)
                                callback.onConfigReady(AppRemoteConfig.getRemoteConfig(AppRemoteConfig.this));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
