/*
 * Holds one education entry as a type 7 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.EduBean;

/**
 * Type 7: one education entry.
 */
public class ResumeEduInfo extends BaseResumeData {
    /**
     * Stored as passed and may be null.
     */
    public EduBean bean;

    public ResumeEduInfo(EduBean bean) {
        super(7);
        this.bean = bean;
    }
}
