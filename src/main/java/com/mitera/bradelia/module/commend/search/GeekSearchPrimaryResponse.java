/*
 * Holds one parsed page of the job seeker's search reply and copies it, field by field, into the
 * SearchPrimaryBean that the result lists read.
 */
package com.mitera.bradelia.module.commend.search;

import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.commend.entity.SearchBossBean;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekSearchPrimaryRequest: one page of the search result.
 */
public class GeekSearchPrimaryResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public String searchLid;
    public SearchAggregationBean aggregationBean;
    public List<SearchPositionBean> positionList;
    public List<SearchBrandBean> brandList;
    public List<SearchBossBean> bossList;
    public SearchTermBean searchTerm;
    /**
     * Stays -1 when the reply lacks the field, meaning the related words go in their default
     * place.
     */
    public int wordListIndex = -1;

    /** The page as the result lists take it. */
    public SearchPrimaryBean toPrimaryBean() {
        // The lists and beans are handed over, not copied, so changing a list through the returned
        // bean changes this reply's list too. A list missing from the reply stays null in the
        // bean.
        SearchPrimaryBean bean = new SearchPrimaryBean();
        bean.hasMore = hasMore;
        bean.searchLid = searchLid;
        bean.aggregationBean = aggregationBean;
        bean.positionList = positionList;
        bean.brandList = brandList;
        bean.bossList = bossList;
        bean.searchTerm = searchTerm;
        bean.wordListIndex = wordListIndex;
        return bean;
    }
}
