package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekProjectExpQueryRequest.
 */
public class GeekProjectExpQueryResponse extends HttpResponse {
}
