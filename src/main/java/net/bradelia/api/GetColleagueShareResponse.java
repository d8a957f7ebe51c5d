package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetColleagueShareRequest.
 */
public class GetColleagueShareResponse extends HttpResponse {
}
