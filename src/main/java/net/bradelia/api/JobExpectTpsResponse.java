package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of JobExpectTpsRequest.
 */
public class JobExpectTpsResponse extends HttpResponse {
}
