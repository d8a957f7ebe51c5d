/*
 * Wraps a SearchAggregationBean as one adapter list entry, keeping the reference passed to the
 * constructor.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;

public class SearchAggregationItem implements AdapterItem {
    public SearchAggregationBean searchAggregation;

    public SearchAggregationItem(SearchAggregationBean searchAggregation) {
        this.searchAggregation = searchAggregation;
    }
}
