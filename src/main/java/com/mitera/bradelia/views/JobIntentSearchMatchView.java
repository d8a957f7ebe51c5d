package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The list of job types matching what is typed in the job-intent search. The static flags tell
 * the job-intent screens how the picked job type was reached, for their tracking.
 */
public class JobIntentSearchMatchView extends LinearLayout {

    /** Set when a job type was picked from the match list of a search. */
    public static boolean isMatchSearch;

    /** Set while the match list is shown. */
    public static boolean isMatchShown;

    public JobIntentSearchMatchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public JobIntentSearchMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public JobIntentSearchMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        isMatchShown = visibility == VISIBLE;
    }
}
