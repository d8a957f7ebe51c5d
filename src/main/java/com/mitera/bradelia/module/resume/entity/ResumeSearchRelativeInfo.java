package com.mitera.bradelia.module.resume.entity;

import java.util.List;

/**
 * Type 26: the search words related to the resume.
 */
public class ResumeSearchRelativeInfo extends BaseResumeData {
    public List<String> keywords;

    public ResumeSearchRelativeInfo(List<String> keywords) {
        super(26);
        this.keywords = keywords;
    }
}
