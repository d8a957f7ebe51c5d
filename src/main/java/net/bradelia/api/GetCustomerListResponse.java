package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCustomerInfoRequest.
 */
public class GetCustomerListResponse extends HttpResponse {
}
