/*
 * Hands out one device token per install. The first getDzt call makes a 32-character hex value (a
 * random UUID without dashes) and stores it in private preferences, and later calls read it back.
 * getInstance builds the single manager from the first context it is given and ignores later ones.
 */
package com.lordera.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device token ("dzt") sent with requests and the run-info report: made once per install and kept
 * in the app's preferences.
 */
public final class DztManager {
    private static final String PREFS = "lordera_dzt";
    private static final String KEY = "dzt";
    private static volatile DztManager instance;

    private final SharedPreferences prefs;

    private DztManager(Context context) {
        // The application context is kept when there is one, so the long-lived singleton does not
        // hold on to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DztManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DztManager.class) {
                if (instance == null) {
                    instance = new DztManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two callers in one process cannot each make and store a different token. An
     * empty stored value counts as missing.
     */
    public synchronized String getDzt() {
        String dzt = prefs.getString(KEY, null);
        if (dzt == null || dzt.isEmpty()) {
            dzt = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, dzt).apply();
        }
        return dzt;
    }
}
