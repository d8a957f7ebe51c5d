package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetShareTimelineRequest.
 */
public class GetShareTimelineResponse extends HttpResponse {
}
