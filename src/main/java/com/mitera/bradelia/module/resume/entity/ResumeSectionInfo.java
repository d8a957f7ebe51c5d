package com.mitera.bradelia.module.resume.entity;

/**
 * Type 11: the title of a resume section.
 */
public class ResumeSectionInfo extends BaseResumeData {
    public String title;

    public ResumeSectionInfo(String title) {
        super(11);
        this.title = title;
    }
}
