package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of InternSuggestRequest.
 */
public class InternSuggestResponse extends HttpResponse {
}
