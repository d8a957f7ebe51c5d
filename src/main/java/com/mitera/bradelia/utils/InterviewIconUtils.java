package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * The small icon shown beside an interview's status.
 */
public class InterviewIconUtils {
    /** The icon for an interview in the given status; 0 (no icon) when there is no interview. */
    public static int getInterviewIcon(int status) {
        return status > 0 ? R.drawable.coreb_ic_interview_status : 0;
    }
}
