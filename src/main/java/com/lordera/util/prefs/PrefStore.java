/*
 * Wraps one SharedPreferences given by the caller. Every getter reads it directly, and every
 * writer opens its own editor and calls apply. A read right after a put on the same instance sees
 * the new value, while the disk write finishes later. get and put are aliases of getString and
 * putString.
 */
package com.lordera.util.prefs;

import android.content.SharedPreferences;

/**
 * A named key-value store on top of SharedPreferences. Getters without a default give "", 0 or
 * false for a missing key; writes are applied asynchronously.
 */
public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Gives direct access to the wrapped preferences, for example to register a change listener or
     * to batch several edits in one editor.
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Same as getString(key), so a missing key gives "".
     */
    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Each write commits its own editor, so several puts in a row are separate applies and not one
     * transaction.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException instead of
     * returning 0.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Empties every key of this preferences file, not only the keys written through this class.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
