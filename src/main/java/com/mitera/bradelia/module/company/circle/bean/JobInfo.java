package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The job a circle post links to, as the server sends it.
 */
public class JobInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String jobName;
    public String salaryDesc;
    public String brandName;
}
