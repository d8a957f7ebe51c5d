package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekSearchSuggestRequest.
 */
public class GeekSearchSuggestResponse extends HttpResponse {
}
