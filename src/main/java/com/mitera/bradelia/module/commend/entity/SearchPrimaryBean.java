package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

/**
 * One page of the job seeker's search result: jobs, companies and bosses, the company the word
 * leads to and the related words (placed at wordListIndex, -1 for the default place).
 */
public class SearchPrimaryBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public String searchLid;
    public SearchAggregationBean aggregationBean;
    public List<SearchPositionBean> positionList;
    public List<SearchBrandBean> brandList;
    public List<SearchBossBean> bossList;
    public SearchTermBean searchTerm;
    public int wordListIndex = -1;
}
