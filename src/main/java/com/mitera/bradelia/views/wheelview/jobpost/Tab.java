package com.mitera.bradelia.views.wheelview.jobpost;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs of the job requirement picker ({@link WesPicker}), with their titles.
 */
public enum Tab {
    WES_WORK("经验要求"),
    WES_EDUCATION("学历要求"),
    WES_MONTH_SALARY("薪资范围"),
    WES_DAILY_SALARY("日薪范围");

    /** The tab's title. */
    public final String name;

    Tab(String name) {
        this.name = name;
    }

    /** The tabs in order: internships have a daily salary, other jobs a monthly one. */
    public static List<Tab> getValues(boolean internWork) {
        return internWork
                ? Arrays.asList(WES_WORK, WES_EDUCATION, WES_DAILY_SALARY)
                : Arrays.asList(WES_WORK, WES_EDUCATION, WES_MONTH_SALARY);
    }
}
