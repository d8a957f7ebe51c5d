/*
 * Handles a click on the feedback dialog's submit control: it records a tracking call, submits the
 * input's text for the brand, and closes the dialog through CompanyDetailCallback.closeFeedback.
 * Each click is wrapped in a join point that is passed to two click aspects afterwards. The nested
 * finally blocks make the aspects run even when tracking, submit or close throws, although such a
 * failure skips the remaining steps.
 */
package com.mitera.bradelia.module.company.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.module.company.views.FeedbackView;
import com.mitera.bradelia.views.MEditText;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Submit handler: it tracks, submits the input text for brandId with type "2", then calls the same
 * closeFeedback as the other button.
 */
class FeedbackSubmitClickListener implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final String brandId;
    final AlertDialog dialog;
    final MEditText input;
    final CompanyDetailCallback callback;

    static {
        initJoinPoints();
    }

    /**
     * Creates the shared static part used to build the join point on every click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyDetailFragment.java", FeedbackSubmitClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.company.fragment.FeedbackSubmitClickListener", "android.view.View", "v", "", "void"), 561);
    }

    /**
     * The parameters take input before dialog, the reverse of FeedbackCloseClickListener's
     * constructor, so callers must keep this order.
     */
    FeedbackSubmitClickListener(CompanyDetailCallback callback, String brandId, MEditText input, AlertDialog dialog) {
        this.callback = callback;
        this.brandId = brandId;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, view);
        // The text is read and submitted before closeFeedback receives the input and dialog.
        try {
            this.callback.trackFeedback();
            // If submit throws, closeFeedback is skipped, but both aspects are still notified by
            // the finally blocks.
            FeedbackView.submit(this.brandId, "2", "", this.input.getTextContent());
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
