package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSwitchRequest.
 */
public class GetSwitchResponse extends HttpResponse {
}
