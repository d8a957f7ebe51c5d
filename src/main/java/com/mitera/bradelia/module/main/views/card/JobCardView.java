package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The job card of the job lists. It is the card of JobCardView2; the lists call initView (or
 * initCard, or updateIndex with the card style) once before binding a job.
 */
public class JobCardView extends JobCardView2 {
    public JobCardView(Context context) {
        this(context, null);
    }

    public JobCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the plain card. */
    public void initView() {
        updateIndex(1);
    }

    /** Same as initView. */
    public void initCard() {
        updateIndex(1);
    }

    /** Builds the plain card for the quick handle list. */
    public void setupForQuickHandle() {
        updateIndex(1);
    }

    /** Lays the card out again after its data changed. */
    public void refreshView() {
        requestLayout();
        invalidate();
    }
}
