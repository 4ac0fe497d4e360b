// Stand-in for Firebase Remote Config: fetchAndActivate reads the values from a local JSON file (an
// object of key -> value) whose path is the system property "firebase.remote_config_file" and
// activates them; getString gives the activated value, or "" for a key it does not hold. With no
// file set nothing is activated, so every caller's default holds.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String SOURCE_PROPERTY = "firebase.remote_config_file";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    // Succeeds; true = the source's values were read and activated. An unreadable source keeps the
    // values activated before.
    public Task<Boolean> fetchAndActivate() {
        String source = System.getProperty(SOURCE_PROPERTY);
        Map<String, String> fetched = new HashMap<>();
        if (source != null) {
            try {
                // Reads on the calling thread, unlike Firebase's asynchronous fetch.
                JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, String.valueOf(values.get(key)));
                }
            } catch (Exception e) {
                return Tasks.forResult(false);
            }
        }
        activated = fetched;
        // True on every read, even of unchanged values, where Firebase gives false when nothing
        // new activates; no property set drops earlier values.
        return Tasks.forResult(source != null);
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }
}
