package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMixRecommendGroupContactsRequest.
 */
public class GetMixRecommendGroupContactsResponse extends HttpResponse {
}
