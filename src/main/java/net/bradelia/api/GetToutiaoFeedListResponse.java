package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetToutiaoFeedListRequest and GetToutiaoTopFeedListRequest.
 */
public class GetToutiaoFeedListResponse extends HttpResponse {
}
