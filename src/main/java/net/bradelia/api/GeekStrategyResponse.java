package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekStrategyRequest.
 */
public class GeekStrategyResponse extends HttpResponse {
}
