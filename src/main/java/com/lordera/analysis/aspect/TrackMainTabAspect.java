/*
 * Holds a singleton, created during class initialization and served by aspectOf, that passes
 * main-tab join points to trackMainSelectFragments.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for the main tab; forwards the join point to TrackingAspect.
 */
public class TrackMainTabAspect {
    public static TrackMainTabAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Stored so the failure surfaces later as the cause in aspectOf.
            initError = error;
        }
    }

    public static TrackMainTabAspect aspectOf() {
        // Null only after a failed creation or a reset of the public field.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.TrackMainTabAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new TrackMainTabAspect();
    }

    public void onMainTabTrack(final JoinPoint joinPoint)
    {
        TrackingAspect.trackMainSelectFragments(joinPoint);
    }
}
