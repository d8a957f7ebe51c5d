package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ServerConfigRequest.
 */
public class ServerConfigResponse extends HttpResponse {
}
