/*
 * Supplies a singleton, built once when the class loads, for woven radio-group callbacks, and
 * passes each check-change join point to TrackingAspect.trackStartupHook.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for RadioGroup check changes; forwards the join point to TrackingAspect.
 */
public class RadioGroupOnCheckedChangeAspect {
    private static final String CLASS_NAME = RadioGroupOnCheckedChangeAspect.class.getCanonicalName();
    public static RadioGroupOnCheckedChangeAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Kept instead of rethrown, so aspectOf can attach it as the cause when no instance
            // exists.
            initError = error;
        }
    }

    public static RadioGroupOnCheckedChangeAspect aspectOf() {
        // Null only if construction failed in the static block or the public field was cleared.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.RadioGroupOnCheckedChangeAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new RadioGroupOnCheckedChangeAspect();
    }

    public void onRadioCheckedChanged(final JoinPoint joinPoint) {
        TrackingAspect.trackStartupHook(joinPoint);
    }
}
