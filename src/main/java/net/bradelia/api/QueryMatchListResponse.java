package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of QueryMatchListRequest.
 */
public class QueryMatchListResponse extends HttpResponse {
}
