package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetJobListRequest.
 */
public class CompanyAggregationResponse extends HttpResponse {
}
