package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckWisdomRequest and CustomerFinishQueueRequest.
 */
public class CheckWisdomResponse extends HttpResponse {
}
