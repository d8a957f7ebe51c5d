package com.mitera.bradelia.module.interview.entity.detail;

/**
 * Type 100: a divider between the rows of an interview's detail screen.
 */
public class InterviewDividerInfo extends InterviewInfoBaseBean {

    public InterviewDividerInfo() {
        super(100);
    }
}
