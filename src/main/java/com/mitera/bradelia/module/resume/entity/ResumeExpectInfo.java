/*
 * Holds the first job expectation as a type 4 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.JobIntentBean;

/**
 * Type 4: the job seeker's first job expectation.
 */
public class ResumeExpectInfo extends BaseResumeData {
    public JobIntentBean bean;
    /**
     * Stays false when the one-argument constructor is used.
     */
    public boolean isDianZhangZpSource;

    public ResumeExpectInfo(JobIntentBean bean) {
        super(4);
        this.bean = bean;
    }

    /**
     * Use this constructor when the source flag must be set; both constructors give viewType 4.
     */
    public ResumeExpectInfo(JobIntentBean bean, boolean isDianZhangZpSource) {
        super(4);
        this.bean = bean;
        this.isDianZhangZpSource = isDianZhangZpSource;
    }
}
