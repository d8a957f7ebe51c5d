package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekEduExpQueryRequest.
 */
public class GeekEduExpQueryResponse extends HttpResponse {
}
