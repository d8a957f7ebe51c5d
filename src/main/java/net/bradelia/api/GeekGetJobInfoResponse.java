package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetJobInfoRequest.
 */
public class GeekGetJobInfoResponse extends HttpResponse {
}
