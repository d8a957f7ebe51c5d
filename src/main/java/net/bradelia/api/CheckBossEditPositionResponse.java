package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckPositionRequest.
 */
public class CheckBossEditPositionResponse extends HttpResponse {
}
