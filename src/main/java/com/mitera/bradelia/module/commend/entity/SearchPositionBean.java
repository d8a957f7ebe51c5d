package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.model.SearchItem;

/**
 * A job in the job seeker's search result.
 */
public class SearchPositionBean extends BaseEntity implements SearchItem {
    private static final long serialVersionUID = 1L;

    /** The boss who posted the job. */
    public long userId;
    public long jobId;
    public String securityId;
    public String lid;
    public String positionName;
    public String degreeName;
    public String workYear;
    public String salaryDesc;
    public String locationName;
    public String areaBusinessName;
}
