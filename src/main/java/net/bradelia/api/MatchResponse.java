package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckPositionMatchRequest.
 */
public class MatchResponse extends HttpResponse {
}
