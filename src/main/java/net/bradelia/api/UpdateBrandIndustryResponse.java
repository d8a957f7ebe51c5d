package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateBrandIndustryRequest.
 */
public class UpdateBrandIndustryResponse extends HttpResponse {
}
