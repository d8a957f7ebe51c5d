package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PositionDescAssociateRequest.
 */
public class PositionDescAssociateResponse extends HttpResponse {
}
