package com.mitera.hunter.component.job.views;

import java.util.Arrays;
import java.util.List;

/**
 * The tabs of the head-hunter job requirement picker ({@link HWesPicker}), with their titles.
 */
public enum HTab {
    WES_WORK("经验要求"),
    WES_EDUCATION("学历要求"),
    WES_MONTH_SALARY("薪资范围"),
    WES_DAILY_SALARY("日薪范围");

    /** The tab's title. */
    public final String name;

    HTab(String name) {
        this.name = name;
    }

    /** The tabs the picker shows, in order: head-hunter jobs have a monthly salary. */
    public static List<HTab> getValues() {
        return Arrays.asList(WES_WORK, WES_EDUCATION, WES_MONTH_SALARY);
    }
}
