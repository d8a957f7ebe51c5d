package com.mitera.bradelia.views.wheelview.project;

import com.mitera.bradelia.views.wheelview.work.WorkDateFormatter;

/**
 * Shows a project date code as "2015.03"; 0 or less shows "至今".
 */
public final class ProjectDateFormatter {

    private ProjectDateFormatter() {
    }

    public static String format(long code) {
        return WorkDateFormatter.format(code);
    }

    public static String format(String code) {
        return WorkDateFormatter.format(code);
    }
}
