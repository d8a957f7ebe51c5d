/*
 * Reply that wraps a single bean with similar job seeker search data and has no behaviour.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSearchSimilarInfoRequest.
 */
public class GetSearchSimilarInfoResponse extends HttpResponse {
    /**
     * Null when the reply omits it, so guard before reading.
     */
    public ServerSearchSimilarGeekBean searchSimilarGeek;
}
