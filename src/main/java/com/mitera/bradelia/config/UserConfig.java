package com.mitera.bradelia.config;

import com.mitera.bradelia.data.store.UserManager;

/**
 * The signed-in user's values that the message layer reports with.
 */
public class UserConfig {
    /** The signed-in user's id, 0 when no one is signed in. */
    public static long getUserId() {
        return UserManager.getUid();
    }
}
