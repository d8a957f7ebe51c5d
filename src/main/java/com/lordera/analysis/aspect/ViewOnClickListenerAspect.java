/*
 * Holds a singleton, created at class initialization and served through aspectOf, whose click
 * advice passes the join point to trackMethod while the after-click hook does nothing.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for view clicks; forwards the join point to TrackingAspect.
 */
public class ViewOnClickListenerAspect {
    public static ViewOnClickListenerAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Kept so aspectOf can report why no instance exists.
            initError = error;
        }
    }

    public static ViewOnClickListenerAspect aspectOf() {
        // Thrown when creation failed or the public INSTANCE was cleared.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.ViewOnClickListenerAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new ViewOnClickListenerAspect();
    }

    public void onViewClick(final JoinPoint joinPoint) {
        TrackingAspect.trackMethod(joinPoint);
    }

    public void onViewClickFinished(final JoinPoint joinPoint) {
    }

}
