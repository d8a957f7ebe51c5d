package com.lordera.util.prefs;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens {@link PrefStore}s by name. get, getStore and create all open the private preferences
 * file of that name; an empty name opens the app's default store.
 */
public final class PrefStores {
    private static final String DEFAULT_NAME = "lordera_pref_store";

    private PrefStores() {
    }

    public static PrefStore get(Context context, String name) {
        String file = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        return new PrefStore(context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE)
                : context.getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    public static PrefStore getStore(Context context, String name) {
        return get(context, name);
    }

    public static PrefStore create(Context context, String name) {
        return get(context, name);
    }
}
