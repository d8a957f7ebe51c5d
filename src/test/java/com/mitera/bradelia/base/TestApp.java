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
        forgetLastContactTap();
        super.onCreate();
    }

    /**
     * The contact rows' tap throttle keeps the time of the last tap process-wide; a new process
     * starts without one (the host's clock starts again at each start, so the previous test's tap
     * would otherwise refuse this test's taps made at the same time).
     */
    private static void forgetLastContactTap() {
        try {
            java.lang.reflect.Field last = Class.forName("com.mitera.bradelia.module.main.fragment.contacts.item.ClickThrottle")
                    .getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
