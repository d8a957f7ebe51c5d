package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CircleInviteCountRequest.
 */
public class CircleInviteCountResponse extends HttpResponse {
}
