package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One project experience of the job seeker's resume.
 */
public class ProjectBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long projectId;
    public String projectName;
    public String projectRole;
    /** Start as a yyyyMM code. */
    public int startData;
    /** End as a yyyyMM code; -1 means "until now". */
    public int endData;
    public String projectDescription;
}
