package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCompanyColleagueListRequest.
 */
public class GetCompanyColleagueListResponse extends HttpResponse {
}
