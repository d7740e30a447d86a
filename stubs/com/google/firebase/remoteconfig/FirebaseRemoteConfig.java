/*
 * Stand-in for Firebase Remote Config, whose server cannot be reached here; it stands in for the
 * server too. The values published on it are the system properties named "remoteconfig.KEY", for
 * example -Dremoteconfig.latest_app_version=6. fetchAndActivate() fetches and activates them, and
 * getString answers the active value, or "" for a key with none. Only the members MainActivity
 * calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String PUBLISHED = "remoteconfig.";
    private static FirebaseRemoteConfig instance;

    private Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** The stand-in server sets no fetch quota, so the settings change nothing here. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** The task's result tells whether the activated values differ from the ones before. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PUBLISHED))
                fetched.put(name.substring(PUBLISHED.length()), System.getProperty(name));
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
