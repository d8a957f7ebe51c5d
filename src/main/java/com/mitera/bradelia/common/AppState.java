package com.mitera.bradelia.common;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;

/**
 * Whether the job seeker's pages may load: they are ready once set up, and active while someone
 * is signed in.
 */
public class AppState {
    private static volatile boolean ready;

    /** The pages were set up; loads may run. */
    public static void init() {
        ready = true;
    }

    /** The user's data changed; the pages are ready to load it again. */
    public static void refresh() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    /** Whether someone is signed in. */
    public static boolean isActive() {
        return UserManager.isLogin();
    }

    /** Whether the signed-in user uses the job seeker role. */
    public static boolean isGeekRole() {
        return UserManager.getRole() == ROLE.GEEK;
    }
}
