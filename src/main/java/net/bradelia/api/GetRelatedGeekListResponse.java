package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetRelatedGeekListRequest.
 */
public class GetRelatedGeekListResponse extends HttpResponse {
}
