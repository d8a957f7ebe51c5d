package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandStatusRequest.
 */
public class BrandStatusResponse extends HttpResponse {
}
