package com.mitera.bradelia.module.resume.entity;

/**
 * Type 19: the job seeker's job-hunting status.
 */
public class ResumeStatusInfo extends BaseResumeData {
    public int geekStatus;

    public ResumeStatusInfo(int geekStatus) {
        super(19);
        this.geekStatus = geekStatus;
    }
}
