package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;
import net.bradelia.api.bean.JobStrategyBean;

/**
 * Reply of GeekStrategyRequest.
 */
public class GeekStrategyResponse extends HttpResponse {
    /** The strategy topics. */
    public List<JobStrategyBean> topicList;
}
