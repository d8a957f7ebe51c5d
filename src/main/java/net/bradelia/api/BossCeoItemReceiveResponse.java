package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossCeoItemReceiveRequest.
 */
public class BossCeoItemReceiveResponse extends HttpResponse {
}
