package com.mitera.bradelia.common;

import com.mitera.bradelia.config.ConfigKeys;

/**
 * Extras of the broadcast that updates the interaction tabs.
 */
public class InteractIntentKeys {
    /** Whether the "new greetings" entry shows. */
    public static final String NEW_GREET_VISIBLE = ConfigKeys.packageName + ".NEW_GREET_VISIBLE";
    /** Whether the "new visitors" entry shows. */
    public static final String NEW_VISIT_VISIBLE = ConfigKeys.packageName + ".NEW_VISIT_VISIBLE";
}
