/*
 * Handles a click on the feedback dialog's close control. Each click builds a join point for this
 * onClick and calls CompanyDetailCallback.closeFeedback with the stored callback, dialog and
 * input. It then notifies two click aspects. The nested finally blocks make both aspects run even
 * if closing throws, and the second runs even if the first throws.
 */
package com.mitera.bradelia.module.company.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.views.MEditText;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that only passes the dialog and input to CompanyDetailCallback.closeFeedback, with
 * no tracking or submit.
 */
class FeedbackCloseClickListener implements android.view.View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; it must exist before the
     * first onClick creates a join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CompanyDetailCallback callback;
    final AlertDialog dialog;
    final MEditText input;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyDetailFragment.java", FeedbackCloseClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.company.fragment.FeedbackCloseClickListener", "android.view.View", "v", "", "void"), 553);
    }

    FeedbackCloseClickListener(CompanyDetailCallback callback, AlertDialog dialog, MEditText input) {
        this.callback = callback;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, view);
        try {
            CompanyDetailCallback.closeFeedback(this.callback, this.dialog, this.input);
        } finally {
            try {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
            }
        }
    }
}
