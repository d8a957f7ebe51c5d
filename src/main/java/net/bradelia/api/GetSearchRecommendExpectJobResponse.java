package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSearchRecommendExpectJobRequest.
 */
public class GetSearchRecommendExpectJobResponse extends HttpResponse {
}
