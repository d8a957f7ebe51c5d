/*
 * Supplies a singleton, created at class initialization and fetched through aspectOf, for woven
 * seek-bar callbacks; touch start and touch stop both pass through one private dispatcher to
 * trackResumeHook.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for SeekBar tracking touches; forwards the join point to TrackingAspect.
 */
public class SeekBarOnSeekBarChangeListenerAspect {
    private static final String CLASS_NAME = SeekBarOnSeekBarChangeListenerAspect.class.getCanonicalName();
    public static SeekBarOnSeekBarChangeListenerAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Saved so aspectOf can report the creation failure as its cause.
            initError = error;
        }
    }

    public static SeekBarOnSeekBarChangeListenerAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.SeekBarOnSeekBarChangeListenerAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new SeekBarOnSeekBarChangeListenerAspect();
    }

    public void onStartTrackingTouch(final JoinPoint joinPoint)
    {
        // Start and stop reach the same tracking call carrying only the join point, so any
        // difference between them has to be read from the join point's own signature.
        dispatchSeekBar(joinPoint, "onStartTrackingTouch");
    }

    public void onStopTrackingTouch(final JoinPoint joinPoint)
    {
        dispatchSeekBar(joinPoint, "onStopTrackingTouch");
    }

    private void dispatchSeekBar(JoinPoint joinPoint, String methodName) {
        TrackingAspect.trackResumeHook(joinPoint);
    }
}
