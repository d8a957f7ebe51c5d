package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetStartupAdRequest.
 */
public class GetStartupAdResponse extends HttpResponse {
}
