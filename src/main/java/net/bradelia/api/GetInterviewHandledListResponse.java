package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetInterviewHandledListRequest.
 */
public class GetInterviewHandledListResponse extends HttpResponse {
}
