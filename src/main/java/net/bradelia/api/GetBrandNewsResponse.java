package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBrandNewsRequest.
 */
public class GetBrandNewsResponse extends HttpResponse {
}
