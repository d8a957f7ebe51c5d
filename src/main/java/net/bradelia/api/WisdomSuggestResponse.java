package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of WisdomSuggestRequest.
 */
public class WisdomSuggestResponse extends HttpResponse {
}
