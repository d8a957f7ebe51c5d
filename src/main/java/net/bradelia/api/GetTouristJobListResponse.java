package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTouristJobListRequest.
 */
public class GetTouristJobListResponse extends HttpResponse {
}
