package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AddressSuggestRequest.
 */
public class AddressSuggestResponse extends HttpResponse {
}
