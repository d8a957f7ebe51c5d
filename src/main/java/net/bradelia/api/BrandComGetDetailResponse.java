package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BrandComGetDetailRequest.
 */
public class BrandComGetDetailResponse extends HttpResponse {
}
