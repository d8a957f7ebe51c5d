package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetTopicBrandListRequest: the brands of the topic.
 */
public class GetTopicBrandListResponse extends HttpResponse {
    public List<SearchAggregationBean> brandList;
}
