package com.mitera.bradelia.module.resume.entity;

/**
 * Type 98: a blank spacer at the end of the list.
 */
public class ResumeOverHeightInfo extends BaseResumeData {
    public ResumeOverHeightInfo() {
        super(98);
    }
}
