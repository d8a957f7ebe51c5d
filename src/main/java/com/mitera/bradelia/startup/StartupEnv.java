package com.mitera.bradelia.startup;

import com.mitera.bradelia.env.debug.DebugMode;

/**
 * The environment the app was started in.
 */
public class StartupEnv {

    private StartupEnv() {
    }

    /**
     * True for a release run, false in debug mode (see DebugMode).
     */
    public static boolean isRelease() {
        return !DebugMode.isEnabled();
    }
}
