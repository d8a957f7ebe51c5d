package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SpiderDataRequest.
 */
public class SpiderDataResponse extends HttpResponse {
}
