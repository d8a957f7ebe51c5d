package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of LeaveComRequest.
 */
public class LeaveComResponse extends HttpResponse {
}
