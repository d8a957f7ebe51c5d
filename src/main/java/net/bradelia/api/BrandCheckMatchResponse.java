package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandCheckMatchRequest.
 */
public class BrandCheckMatchResponse extends HttpResponse {
}
