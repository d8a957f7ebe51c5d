// Stand-in for Tencent Tinker hot-fix (com.tencent.tinker, not served by Maven Central): no patch
// can be loaded on this machine, so there is never one to clean.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

/** The patch state of the app; nothing is ever loaded. */
public final class Tinker {

    private static Tinker instance;

    private Tinker() {
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker();
        }
        return instance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    /** Removes the installed patch (there is none). */
    public void cleanPatch() {
    }
}
