package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekPositionSuggestRequest.
 */
public class GeekSuggestResponse extends HttpResponse {
}
