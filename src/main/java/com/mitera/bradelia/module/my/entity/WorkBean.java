package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One work experience of the job seeker's resume.
 */
public class WorkBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The server's id of the entry; 0 for a new one. */
    public long updateId;
    public String company;
    public String industryCode;
    /** Code of the third-level position class. */
    public int positionClassIndex;
    public String positionClassName;
    /** Code of the second-level position class. */
    public int positionLv2;
    public String positionName;
    /** Start as a yyyyMM code. */
    public int startDate;
    /** End as a yyyyMM code; -1 means "until now". */
    public int endDate;
    public String responsibility;
    /** The achievement of the work (工作业绩). */
    public String workPerformance;
    /** The skill labels, joined as the server sends them. */
    public String workEmphasis;
}
