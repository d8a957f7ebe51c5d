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
 * access$7500 as the other button.
 */
class CompanyDetailFragment$2$2 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final String brandId;
    final AlertDialog dialog;
    final MEditText input;
    final com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 outer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyDetailFragment.java", CompanyDetailFragment$2$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2$2", "android.view.View", "v", "", "void"), 561);
    }

    CompanyDetailFragment$2$2(com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 this$1, String str, MEditText mEditText, AlertDialog alertDialog) {
        this.outer = this$1;
        this.brandId = str;
        this.input = mEditText;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, view);
        // The text is read and submitted before access$7500 receives the input and dialog.
        try {
            this.outer.trackFeedback();
            FeedbackView.submit(this.brandId, "2", "", this.input.getTextContent());
            CompanyDetailFragment$2.access$7500(this.outer, this.dialog, this.input);
        } finally {
            // Same nested finally as the other handler, so both aspects always see the click.
            try {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
            }
        }
    }
}
