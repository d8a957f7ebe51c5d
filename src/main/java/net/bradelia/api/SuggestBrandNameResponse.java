package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SuggestBrandNameRequest.
 */
public class SuggestBrandNameResponse extends HttpResponse {
}
