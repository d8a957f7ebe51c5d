/*
 * Checks, on whatever thread runs it, each non-null package name with the package manager. For
 * every installed one it passes the name and "installed;version=…" to the callback, and after the
 * loop it passes the root check's result. With a null callback the lookups still run, but nothing
 * is reported.
 */
package com.lordera.security;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lordera.utils.DeviceSecurityUtils;

/**
 * Looks for installed automation tools ("key spirits") by package name and reports each one
 * found, then the root state.
 */
public class KeySpiritDetector implements Runnable {
    private final String[] packageNames;
    private final Context context;
    private final Callback callback;

    public KeySpiritDetector(String[] packageNames, Context context, Callback callback) {
        // A null list becomes empty, so run() only reports the root state.
        this.packageNames = packageNames != null ? packageNames : new String[0];
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            if (name == null) {
                continue;
            }
            try {
                // A package that is not installed throws NameNotFoundException, which is skipped.
                // versionName may be null, which gives "version=null".
                String version = pm.getPackageInfo(name, 0).versionName;
                if (callback != null) {
                    callback.onKeySpiritFound(name, "installed;version=" + version);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (callback != null) {
            callback.onRootResult(DeviceSecurityUtils.isRooted());
        }
    }

    public interface Callback {

        void onKeySpiritFound(String key, String keyInfo);

        void onRootResult(boolean isRoot);
    }
}
