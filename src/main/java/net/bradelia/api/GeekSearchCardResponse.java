package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekSearchCardRequest.
 */
public class GeekSearchCardResponse extends HttpResponse {
}
