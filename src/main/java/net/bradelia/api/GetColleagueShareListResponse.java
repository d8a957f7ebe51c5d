package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetColleagueShareListRequest.
 */
public class GetColleagueShareListResponse extends HttpResponse {
}
