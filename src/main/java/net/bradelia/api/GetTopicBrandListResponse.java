package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTopicBrandListRequest.
 */
public class GetTopicBrandListResponse extends HttpResponse {
}
