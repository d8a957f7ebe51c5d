package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One education entry of the job seeker's resume.
 */
public class EduBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The server's id of the entry; 0 for a new one. */
    public long updateId;
    public String school;
    public long schoolId;
    public String major;
    /** Code of the degree. */
    public int degreeIndex;
    public String degreeName;
    /** 1 full-time, 2 part-time, 0 not given. */
    public int eduType;
    /** Start as a year code. */
    public int startDate;
    /** End as a year code. */
    public int endDate;
    public String schoolExperience;
}
