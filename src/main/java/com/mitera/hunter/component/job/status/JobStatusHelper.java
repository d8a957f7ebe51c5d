/*
 * Maps a JobRecord's numeric status field to predicates and display text. Every method checks for
 * a null record first, so each predicate returns false for null.
 */
package com.mitera.hunter.component.job.status;

import com.mitera.hunter.foundation.entity.JobRecord;

public class JobStatusHelper {
    public static boolean isStatusZero(JobRecord jobData) {
        return jobData != null && jobData.status == 0;
    }

    public static boolean isStatusOne(JobRecord jobData) {
        return jobData != null && jobData.status == 1;
    }

    public static boolean isStatusTwo(JobRecord jobData) {
        return jobData != null && jobData.status == 2;
    }

    public static boolean isStatusThree(JobRecord jobData) {
        return jobData != null && jobData.status == 3;
    }

    public static boolean isStatusFour(JobRecord jobData) {
        return jobData != null && jobData.status == 4;
    }

    /**
     * Returns a fixed string for statuses 0 through 4. It returns an empty string both for a null
     * record and for any other status value, so callers cannot tell those two cases apart.
     */
    public static String getStatusText(JobRecord jobData) {
        if (jobData == null) {
            return "";
        }
        switch (jobData.status) {
            case 0:
                return "\u6210\u529f";
            case 1:
                return "\u5ba1\u6838\u672a\u901a\u8fc7";
            case 2:
                return "\u5df2\u5173\u95ed";
            case 3:
                return "\u5ba1\u6838\u4e2d";
            case 4:
                return "\u4fee\u6539\u5ba1\u6838\u4e2d";
            default:
                return "";
        }
    }
}
