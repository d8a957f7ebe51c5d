/*
 * Each endpoint is built once, when the class is first loaded, by passing its relative path to
 * AppConfig2.buildUrl. The constants do not follow later changes to that config.
 */
package com.mitera.alumni.module.common;

import com.mitera.bradelia.config.AppConfig2;

/**
 * Endpoints of the alumni circle (job seeker side).
 */
public final class ApiUrls {

    public static final String BOSS_LIST = AppConfig2.buildUrl("alumni/geek/bossList");
    public static final String GEEK_GUIDE = AppConfig2.buildUrl("alumni/geek/guide");
    public static final String JOB_LIST_BY_JOB_TAG = AppConfig2.buildUrl("alumni/geek/jobListByJobTag");
    public static final String SCHOOL_MATE = AppConfig2.buildUrl("alumni/geek/schoolMate");

    private ApiUrls() {
    }
}
