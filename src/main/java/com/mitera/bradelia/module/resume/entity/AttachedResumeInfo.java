package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;

/**
 * Type 28: the job seeker's attached resume file.
 */
public class AttachedResumeInfo extends BaseResumeData {
    public GeekBean geekBean;

    public AttachedResumeInfo(GeekBean geekBean) {
        super(28);
        this.geekBean = geekBean;
    }
}
