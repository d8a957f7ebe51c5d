/*
 * Provides a singleton for woven menu callbacks via aspectOf; both menu-selection callbacks funnel
 * through one private dispatcher into trackPageIndex, told apart only by an integer type.
 */
package com.lordera.analysis.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton advice holder for menu item selection; forwards the join point to TrackingAspect.
 */
public class MenuItemSelectedAspect {
    private static final String CLASS_NAME = MenuItemSelectedAspect.class.getCanonicalName();
    public static MenuItemSelectedAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable error) {
            // Saved so aspectOf can report why the eager creation failed.
            initError = error;
        }
    }

    public static MenuItemSelectedAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException(
                    "com.lordera.analysis.aop.aspectj.MenuItemSelectedAspectj", initError);
        }

        return INSTANCE;
    }

    private static void createInstance() {
        INSTANCE = new MenuItemSelectedAspect();
    }

    public void onOptionsItemSelected(JoinPoint joinPoint) {
        // Type 0 marks options-menu selections and onMenuItemSelected passes 1, so trackPageIndex
        // receives a value that separates the two sources.
        dispatchMenuItem(joinPoint, 0, "onOptionsItemSelected");
    }

    public void onMenuItemSelected(JoinPoint joinPoint) {
        dispatchMenuItem(joinPoint, 1, "onMenuItemSelected");
    }

    private void dispatchMenuItem(JoinPoint joinPoint, int type, String methodName) {
       TrackingAspect.trackPageIndex(joinPoint, type);
    }
}
