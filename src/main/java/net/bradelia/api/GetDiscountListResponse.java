package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetDiscountListRequest.
 */
public class GetDiscountListResponse extends HttpResponse {
}
