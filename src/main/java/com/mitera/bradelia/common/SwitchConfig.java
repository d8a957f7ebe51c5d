package com.mitera.bradelia.common;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * Numbered switches the server hands out, kept in the app's storage.
 */
public class SwitchConfig {
    private static final String KEY_SWITCH_35 = ConfigKeys.packageName + ".SWITCH_35";

    /** Whether switch 35 is on; off until the server turns it on. */
    public static boolean isSwitch35Enabled() {
        return SP.get().getBoolean(KEY_SWITCH_35, false);
    }
}
