package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTrendDetailRequest.
 */
public class GetTrendDetailResponse extends HttpResponse {
}
