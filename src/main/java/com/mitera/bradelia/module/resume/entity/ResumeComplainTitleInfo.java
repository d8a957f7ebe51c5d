package com.mitera.bradelia.module.resume.entity;

/**
 * Type 25: the tip that lets a boss complain about a resume.
 */
public class ResumeComplainTitleInfo extends BaseResumeData {
    public ResumeComplainTitleInfo() {
        super(25);
    }
}
