package com.mitera.bradelia.base;

import com.facebook.soloader.SoLoader;
import com.mitera.bradelia.utils.ActivityTracker;
import com.zalsara.lbase.util.SP;

/**
 * The program's App as the host (Robolectric on the JVM) runs it: the host has no Android native
 * libraries, so SoLoader is told so before App starts, as SoLoader's own test mode does; and each
 * test is a new start of the process on its own data, so the process-wide preferences singleton is
 * bound to this start's preferences (in one JVM it would otherwise keep the previous test's).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        SP.reload();
        followScreensOfThisStart();
        newProcess(com.mitera.bradelia.common.DataVersionManager.class);
        super.onCreate();
    }

    /** Forgets the process-wide singleton of the class, as a new process would not have it. */
    private static void newProcess(Class<?> singleton) {
        try {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen tracker is a process-wide singleton as well, registered once: it is let register
     * again with this start's application, so that it follows this start's screens.
     */
    private static void followScreensOfThisStart() {
        try {
            java.lang.reflect.Field registered = ActivityTracker.class.getDeclaredField("registered");
            registered.setAccessible(true);
            registered.setBoolean(ActivityTracker.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
