/*
 * Aspect singleton that receives intercepted click calls and forwards clicks on tagged views to
 * the reporter while the SDK is enabled. Its static initializer and getAspect keep a creation
 * error and throw it again, the same way the tab aspect does.
 */
package com.lordera.track.aspect;

import android.view.View;

import com.lordera.track.ABSdk;
import com.mitera.bradelia.R;
import com.lordera.ab.entity.ReportInfoEntity;

import org.aspectj.lang.JoinPoint;

/**
 * 埋点拦截位置 ，对所有view 的 click 事件进行 拦截
 */

public class ViewOnClickAspect {

    public static ViewOnClickAspect INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static ViewOnClickAspect getAspect() {
        if (ViewOnClickAspect.INSTANCE == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.lordera.ab.aop.ViewOnClickListenerAspectj", initError);
        } else {
            return ViewOnClickAspect.INSTANCE;
        }
    }

    private static void createInstance() {
        ViewOnClickAspect.INSTANCE = new ViewOnClickAspect();
    }

    public void onViewClick(JoinPoint joinPoint) {
        if (!ABSdk.getInstance().enabled) return;
        if (joinPoint.getArgs() == null || joinPoint.getArgs().length < 1) return;
        Object view = joinPoint.getArgs()[0];
        if (!(view instanceof View)) return;
        View clickView = (View) view;

        // The ab_element_dot tag holds the ReportInfoEntity attached by
        // ReportHandler.addEchoViews, and untagged views are ignored. Message 115 carries the
        // clicked view to ReportHandler, which passes it to ReportUtils.reportClick.
        Object reportInfoObj = clickView.getTag(R.id.ab_element_dot);


        //有埋点的view响应click事件
        if (reportInfoObj != null && reportInfoObj instanceof ReportInfoEntity) {
            ABSdk.getInstance().getReporter().sendDelayed(115, clickView);
        }
    }

}
