package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CircleReplayCountRequest.
 */
public class CircleReplayCountResponse extends HttpResponse {
}
