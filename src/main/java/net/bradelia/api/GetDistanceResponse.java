package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDistanceRequest.
 */
public class GetDistanceResponse extends HttpResponse {
}
