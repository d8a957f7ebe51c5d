package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobSortListRequest.
 */
public class GetJobSortListResponse extends HttpResponse {
}
