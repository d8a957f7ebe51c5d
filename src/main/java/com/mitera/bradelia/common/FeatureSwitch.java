package com.mitera.bradelia.common;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.util.SP;

/**
 * Features the server turns on or off, kept in the app's storage.
 */
public class FeatureSwitch {
    private static final String KEY_MEDAL = ConfigKeys.packageName + ".FEATURE_MEDAL";

    /** Whether employers' medals show; on unless the server turned them off. */
    public static boolean isMedalEnabled() {
        return SP.get().getBoolean(KEY_MEDAL, true);
    }
}
