/*
 * Holds one work entry as a type 5 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.WorkBean;

/**
 * Type 5: one work entry.
 */
public class ResumeWorkInfo extends BaseResumeData {
    /**
     * Stored as passed and may be null.
     */
    public WorkBean bean;

    public ResumeWorkInfo(WorkBean bean) {
        super(5);
        this.bean = bean;
    }
}
