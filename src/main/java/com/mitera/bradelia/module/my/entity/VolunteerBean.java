package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One volunteer experience of the job seeker's resume.
 */
public class VolunteerBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String name;
    /** How long the service lasted, as shown. */
    public String serviceLength;
    /** Start as a yyyyMM code. */
    public int startDate;
    /** End as a yyyyMM code; -1 means "until now". */
    public int endDate;
    public String volunteerDescription;
}
