/*
 * Holds one volunteer entry as a type 16 resume row.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.VolunteerBean;

/**
 * Type 16: one volunteer entry.
 */
public class ResumeVolunteerInfo extends BaseResumeData {
    /**
     * Stored as passed, so it may be null.
     */
    public VolunteerBean bean;

    public ResumeVolunteerInfo(VolunteerBean bean) {
        super(16);
        this.bean = bean;
    }
}
