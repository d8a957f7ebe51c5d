// Stand-in for Tencent Beacon analytics (com.tencent.beacon, not served by Maven Central): events
// are not uploaded from this machine; init is only recorded.
package com.tencent.beacon.event;

import android.content.Context;

/** The analytics entry point. */
public final class UserAction {

    private static volatile boolean initialized;

    private UserAction() {
    }

    public static void initUserAction(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
