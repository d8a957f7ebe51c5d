package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetConcernCompanyListRequest.
 */
public class GetConcernCompanyListResponse extends HttpResponse {
}
