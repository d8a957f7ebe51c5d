package com.mitera.bradelia.module.resume.entity;

/**
 * Type 13: the "show all" row of a section (type) that holds size entries.
 */
public class ResumeExpandInfo extends BaseResumeData {
    public int type;
    public int size;

    public ResumeExpandInfo(int type, int size) {
        super(13);
        this.type = type;
        this.size = size;
    }
}
