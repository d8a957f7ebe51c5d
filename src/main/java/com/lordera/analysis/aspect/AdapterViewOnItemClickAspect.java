/*
 * Keeps one instance created when the class initializes and hands it to woven call sites through
 * aspectOf; item-click join points go on to the shared click tracking.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for AdapterView item clicks; forwards the join point to TrackingAspect.
 */
public class AdapterViewOnItemClickAspect {
    private static final String CLASS_NAME = AdapterViewOnItemClickAspect.class.getCanonicalName();
    public static AdapterViewOnItemClickAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // A failure is stored rather than rethrown, so class loading still succeeds and
            // aspectOf can later report the stored cause.
            initError = error;
        }
    }

    public static AdapterViewOnItemClickAspect aspectOf() {
        if (INSTANCE == null) {
            // Reached only if creation failed or the public INSTANCE field was set to null
            // afterwards.
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.AdapterViewOnItemClickListenerAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new AdapterViewOnItemClickAspect();
    }

    public void onItemClick(final JoinPoint joinPoint) {
        TrackingAspect.trackClick(joinPoint);
    }

    /**
     * Empty body: the after-click hook records nothing.
     */
    public void onItemClickFinished(final JoinPoint joinPoint) {
    }
}
