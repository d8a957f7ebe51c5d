package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetAdvancedSearchGeekListRequest.
 */
public class GetAdvancedSearchGeekListResponse extends HttpResponse {
}
