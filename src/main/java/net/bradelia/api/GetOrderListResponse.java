package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetOrderListRequest.
 */
public class GetOrderListResponse extends HttpResponse {
}
