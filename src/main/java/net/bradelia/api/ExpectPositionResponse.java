package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ExpectPositionRequest.
 */
public class ExpectPositionResponse extends HttpResponse {
}
