package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SuggestByComRequest.
 */
public class SuggestByComResponse extends HttpResponse {
}
