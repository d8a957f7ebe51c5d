package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekInterviewListRequest.
 */
public class GetInterviewListResponse extends HttpResponse {
}
