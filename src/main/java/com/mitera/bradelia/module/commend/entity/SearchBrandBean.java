package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.model.SearchItem;

/**
 * A company in the job seeker's search result.
 */
public class SearchBrandBean extends BaseEntity implements SearchItem {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public String brandName;
    public String logo;
    public String stageName;
    public String scaleName;
    public String industryName;
    public String areaCity;
    public String areaDistrict;
    /** One of the company's jobs, shown with the count of its jobs. */
    public String positionName;
    public int jobCount;
    public String lid;
}
