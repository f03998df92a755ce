/*
 * Stand-in for Firebase Remote Config (see com/google/firebase/ktx/Firebase.kt), which no
 * registry here serves. Its server side is a setting on the device: the SharedPreferences file
 * "firebase_remote_config" maps a parameter to its value. fetchAndActivate() makes those values
 * active; a parameter that the setting does not hold keeps the default that the app set, so every
 * value the app reads can be chosen by writing that file.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final String SETTINGS_NAME = "firebase_remote_config";
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Task.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    /** Reads the setting and activates it; the result tells whether any value changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        try {
            Map<String, ?> fetched = FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getAll();
            boolean changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
            return Task.forResult(changed);
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().matches("(?i)true|1|yes|y|on");
    }
}
