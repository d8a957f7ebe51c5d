package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SuggestMaskComNameRequest.
 */
public class SuggestMaskComNameResponse extends HttpResponse {
}
