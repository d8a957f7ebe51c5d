package com.mitera.apm.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small key-value store (the saved config, the patch strategy), in its own preferences
 * file. Before init nothing is kept and reads give the default.
 */
public final class KeyValueStore {
    private static final String PREFS_NAME = "com.mitera.apm.kv";
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private volatile SharedPreferences prefs;

    private KeyValueStore() {
    }

    public static void init(Context context) {
        INSTANCE.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        SharedPreferences current = prefs;
        if (current != null) {
            current.edit().putString(key, value).apply();
        }
    }

    /** The stored value, "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences current = prefs;
        return current == null ? defaultValue : current.getString(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences current = prefs;
        if (current != null) {
            current.edit().remove(key).apply();
        }
    }
}
