package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTouristHotPositionListRequest.
 */
public class GetTouristHotPositionListResponse extends HttpResponse {
}
