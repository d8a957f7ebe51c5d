package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekWorkExpQueryRequest.
 */
public class GeekWorkExpQueryResponse extends HttpResponse {
}
