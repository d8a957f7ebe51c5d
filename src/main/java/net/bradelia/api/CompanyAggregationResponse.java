package net.bradelia.api;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GeekGetJobListRequest: the aggregation's jobs.
 */
public class CompanyAggregationResponse extends HttpResponse {
    public List<ServerJobCardBean> jobList;
}
