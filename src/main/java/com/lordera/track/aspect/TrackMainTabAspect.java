/*
 * Aspect singleton for tab calls that run while the SDK is enabled. It takes the class name passed
 * as the first argument, stores it as the current tab, and reports a page view with the last path
 * recorded for the main activity. The instance is created in a static initializer. If creation
 * fails, the error is kept and getAspect throws it inside NoAspectBoundException.
 */
package com.lordera.track.aspect;

import android.text.TextUtils;

import com.lordera.track.ABSdk;
import com.lordera.ab.util.ReportUtils;

import org.aspectj.lang.JoinPoint;

/**
 * Tab定制
 */
public class TrackMainTabAspect {
    public static TrackMainTabAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static TrackMainTabAspect getAspect() {
        if (TrackMainTabAspect.INSTANCE == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.lordera.ab.aop.TrackMainTabAspectj", initError);
        } else {
            return TrackMainTabAspect.INSTANCE;
        }
    }

    private static void createInstance() {
        TrackMainTabAspect.INSTANCE = new TrackMainTabAspect();
    }


    public void onMainTabClick(JoinPoint joinPoint) {
        try {
            if (!ABSdk.getInstance().enabled) return;

            if (joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) {
                return;
            }
            // The first argument is cast to String. A non-string argument throws
            // ClassCastException, which the catch below absorbs, as it does any failure while
            // reporting.
            String className = (String) joinPoint.getArgs()[0];
            if (!TextUtils.isEmpty(className)) {
                ABSdk.getInstance().getReportCache().setCurrentTab(className);
                String lastActivityPath = ABSdk.getInstance().getReportCache().getLastActivityPath("com.mitera.bradelia.module.main.activity.MainActivity");
                ReportUtils.reportPage(className, lastActivityPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
