package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserLimitRequest.
 */
public class GetUserLimitResponse extends HttpResponse {
}
