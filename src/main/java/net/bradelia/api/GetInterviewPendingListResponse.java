package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetInterviewPendingListRequest.
 */
public class GetInterviewPendingListResponse extends HttpResponse {
}
