package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSampleBrandByNameRequest.
 */
public class GetSampleBrandByNameResponse extends HttpResponse {
}
