package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBusinessDistrictRequest.
 */
public class GetBusinessDistrictResponse extends HttpResponse {
}
