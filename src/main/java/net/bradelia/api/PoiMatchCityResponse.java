package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PoiMatchCityRequest.
 */
public class PoiMatchCityResponse extends HttpResponse {
}
