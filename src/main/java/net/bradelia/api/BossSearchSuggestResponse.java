package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossSearchSuggestRequest.
 */
public class BossSearchSuggestResponse extends HttpResponse {
}
