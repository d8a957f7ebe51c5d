package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetToutiaoBannerListRequest.
 */
public class GetToutiaoBannerListResponse extends HttpResponse {
}
