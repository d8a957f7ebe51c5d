package com.mitera.bradelia.common;

/**
 * Numbered switches the server hands out, as SwitchManager holds them.
 */
public class SwitchConfig {

    /** Whether switch 35 is on: the switches the server handed to SwitchManager decide. */
    public static boolean isSwitch35Enabled() {
        return SwitchManager.isSwitch35Enabled();
    }
}
