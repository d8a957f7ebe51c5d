package com.mitera.bradelia.module.interview.entity.detail;

/**
 * TODO
 */
public class InterviewInfoBaseBean {
    public int viewType;

    public InterviewInfoBaseBean(int viewType) {
        this.viewType = viewType;
    }
}
