/*
 * Holds one project entry as a type 6 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.ProjectBean;

/**
 * Type 6: one project entry.
 */
public class ResumeProjectInfo extends BaseResumeData {
    /**
     * Stored as passed and may be null.
     */
    public ProjectBean bean;

    public ResumeProjectInfo(ProjectBean bean) {
        super(6);
        this.bean = bean;
    }
}
