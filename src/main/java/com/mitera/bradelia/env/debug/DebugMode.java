package com.mitera.bradelia.env.debug;

/**
 * Whether the app runs in debug mode (network logging and the like). Off unless the system
 * property "bradelia.debug" is "true".
 */
public class DebugMode {
    /** Whether debug mode is on. */
    public static boolean isEnabled() {
        return Boolean.getBoolean("bradelia.debug");
    }
}
