package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.bradelia.module.interview.entity.detail.InterviewFlowInfoBean;
import com.mitera.bradelia.views.MTextView;

/**
 * The result stage of an interview's flow: a line naming the stage, shown while the interview has a flow.
 */
public class InterViewFlowResultView extends MTextView {

    public InterViewFlowResultView(Context context) {
        super(context);
    }

    public InterViewFlowResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the stage when the bean carries a flow, hides it otherwise. */
    public void setData(InterviewFlowInfoBean bean) {
        boolean hasFlow = bean != null && bean.flow != null;
        setText(hasFlow ? "面试结果" : "");
        setVisibility(hasFlow ? View.VISIBLE : View.GONE);
    }
}
