/*
 * Keeps a single instance built during class initialization for woven code to fetch via aspectOf,
 * and routes checkbox state changes to interaction tracking rather than to click tracking.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for CheckBox check changes; forwards the join point to TrackingAspect.
 */
public class CheckBoxOnCheckedChangedAspect {
    private static final String CLASS_NAME = CheckBoxOnCheckedChangedAspect.class.getCanonicalName();
    public static CheckBoxOnCheckedChangedAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // The stored failure becomes the cause attached to NoAspectBoundException in aspectOf.
            initError = error;
        }
    }

    public static CheckBoxOnCheckedChangedAspect aspectOf() {
        // Null here means creation failed in the static block or the public field was cleared
        // later.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.CheckBoxOnCheckedChangedAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new CheckBoxOnCheckedChangedAspect();
    }

    public void onCheckedChanged(final JoinPoint joinPoint) {
        TrackingAspect.trackInteraction(joinPoint);
    }
}
