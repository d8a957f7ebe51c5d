package com.mitera.bradelia.module.resume.entity;

/**
 * Type 12: the title above the related resumes; type says which list it heads.
 */
public class ResumeRelativeTitleInfo extends BaseResumeData {
    public int type;

    public ResumeRelativeTitleInfo(int type) {
        super(12);
        this.type = type;
    }
}
