/*
 * Reply that holds the recommended colleagues as one list and adds no behaviour.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetRecommendColleaguesRequest.
 */
public class GetRecommendColleaguesResponse extends HttpResponse {
    /**
     * Null when the reply lacks this key, so callers check before use.
     */
    public List<ColleagueBean> recommendColleaguesVos;
}
