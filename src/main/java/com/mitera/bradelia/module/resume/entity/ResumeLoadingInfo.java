package com.mitera.bradelia.module.resume.entity;

/**
 * Type 99: the row shown while the resume loads.
 */
public class ResumeLoadingInfo extends BaseResumeData {
    public ResumeLoadingInfo() {
        super(99);
    }
}
