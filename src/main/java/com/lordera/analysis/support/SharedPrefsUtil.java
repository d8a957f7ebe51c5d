/*
 * Reads and writes booleans and ints in one private preferences file, "DAC_SP_TABLE", reached
 * through the application held by ActivityTracker; each method fetches the preferences first and
 * falls back to a fixed value when no application is set yet.
 */
package com.lordera.analysis.support;

import android.app.Application;
import android.content.SharedPreferences;

import com.lordera.analysis.dac.ActivityTracker;

public class SharedPrefsUtil {
    /**
     * Mode 0 is MODE_PRIVATE; the result is null while ActivityTracker has no application.
     */
    private static SharedPreferences getPrefs() {
        SharedPreferences preferences = null;
        Application app = ActivityTracker.getInstance().getApplication();
        if (app != null) {
            preferences = app.getSharedPreferences("DAC_SP_TABLE", 0);
        }

        return preferences;
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and reports whether it succeeded; false is also returned
            // when preferences are unavailable.
            return editor.commit();
        }
        return false;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        // When preferences are unavailable the result is false regardless of defaultValue.
        return false;
    }

    public static int getInt(String name, int key) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getInt(name, key);
        }
        // Likewise 0 when preferences are unavailable, whatever default was passed.
        return 0;
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }
}
