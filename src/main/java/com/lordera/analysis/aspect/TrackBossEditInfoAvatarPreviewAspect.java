/*
 * Holds one instance created when the class initializes and returned by aspectOf to woven code;
 * the avatar-preview join point is passed straight to its tracking method.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for the avatar preview; forwards the join point to TrackingAspect.
 */
public class TrackBossEditInfoAvatarPreviewAspect {
    public static TrackBossEditInfoAvatarPreviewAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Stored so aspectOf can attach it as the cause of NoAspectBoundException.
            initError = error;
        }
    }

    public static TrackBossEditInfoAvatarPreviewAspect aspectOf() {
        // Fails only when creation threw or INSTANCE was later set to null.
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.TrackBossEditInfoAvatarPreviewAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new TrackBossEditInfoAvatarPreviewAspect();
    }

    public void onAvatarPreviewEdit(final JoinPoint joinPoint) {
        TrackingAspect.trackBossEditInfoPreviewAvatar(joinPoint);
    }
}
