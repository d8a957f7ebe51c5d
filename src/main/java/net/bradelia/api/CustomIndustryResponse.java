package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CustomIndustryRequest.
 */
public class CustomIndustryResponse extends HttpResponse {
}
