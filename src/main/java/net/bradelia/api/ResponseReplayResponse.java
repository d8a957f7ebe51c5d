package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResponseReplayRequest.
 */
public class ResponseReplayResponse extends HttpResponse {
}
