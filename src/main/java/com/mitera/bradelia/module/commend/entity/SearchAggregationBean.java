package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.model.SearchItem;

import java.util.List;

/**
 * The company (or group of brands) that a search word leads to, shown above the results with
 * its related brands.
 */
public class SearchAggregationBean extends BaseEntity implements SearchItem {
    private static final long serialVersionUID = 1L;

    public long aggregationOrBrandId;
    public String brandName;
    public String brandLogo;
    public List<SearchAggregationBean> relatedBrands;
    /** The search's lid, set by the result list. */
    public String mLid;
}
