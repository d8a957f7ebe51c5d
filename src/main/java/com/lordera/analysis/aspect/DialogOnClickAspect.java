/*
 * Keeps a singleton, created during class initialization and fetched through aspectOf, whose
 * dialog-click advice method has an empty body, so dialog clicks lead to no tracking call.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for dialog clicks.
 */
public class DialogOnClickAspect {
    private static final String CLASS_NAME = DialogOnClickAspect.class.getCanonicalName();
    public static DialogOnClickAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Saved so aspectOf can report why creation failed.
            initError = error;
        }
    }

    public static DialogOnClickAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.DialogOnClickAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new DialogOnClickAspect();
    }

    /**
     * Accepts the join point and returns without reading it.
     */
    public void onDialogClick(JoinPoint joinPoint) {}
}
