package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSearchRecommendJobListRequest.
 */
public class GetSearchRecommendJobListResponse extends HttpResponse {
}
