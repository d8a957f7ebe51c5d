package com.mitera.bradelia.module.company.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.views.MEditText;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that only passes the dialog and input to CompanyDetailFragment$2.access$7500, with
 * no tracking or submit.
 */
class CompanyDetailFragment$2$1 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 outer;
    final AlertDialog dialog;
    final MEditText input;

    static {
        initJoinPoints();
    }

    /**
     * Runs once in the static initializer. The static part is shared by every click join point of
     * this class.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CompanyDetailFragment.java", CompanyDetailFragment$2$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2$1", "android.view.View", "v", "", "void"), 553);
    }

    CompanyDetailFragment$2$1(com.mitera.bradelia.module.company.fragment.CompanyDetailFragment$2 this$1, AlertDialog alertDialog, MEditText mEditText) {
        this.outer = this$1;
        this.dialog = alertDialog;
        this.input = mEditText;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, view);
        // Both click aspects run in finally blocks. They run even if the action throws, and the
        // second runs even if the first throws.
        try {
            CompanyDetailFragment$2.access$7500(this.outer, this.dialog, this.input);
        } finally {
            try {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
            }
        }
    }
}
