package com.mitera.bradelia.module.resume.entity;

/**
 * Type 100: the row shown when the resume could not be loaded.
 */
public class ResumeLoadFailedInfo extends BaseResumeData {
    public ResumeLoadFailedInfo() {
        super(100);
    }
}
