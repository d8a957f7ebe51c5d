package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DirectCallCancelRequest.
 */
public class DirectCallCancelResponse extends HttpResponse {
}
