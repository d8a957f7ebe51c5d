package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandJoinRequest.
 */
public class BrandJoinResponse extends HttpResponse {
}
