/*
 * Holds a singleton, built during class initialization, that woven spinner callbacks fetch through
 * aspectOf; each item-selection join point is passed to TrackingAspect.trackPauseHook.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for Spinner item selection; forwards the join point to TrackingAspect.
 */
public class SpinnerOnItemSelectedAspect {
    private static final String CLASS_NAME = SpinnerOnItemSelectedAspect.class.getCanonicalName();
    public static SpinnerOnItemSelectedAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Kept so the exception thrown by aspectOf carries the real cause.
            initError = error;
        }
    }

    public static SpinnerOnItemSelectedAspect aspectOf() {
        // Null here means the static block failed or the public field was reset.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.SpinnerOnItemSelectedAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new SpinnerOnItemSelectedAspect();
    }

    public void onItemSelected(final JoinPoint joinPoint)
    {
        TrackingAspect.trackPauseHook(joinPoint);
    }
}
