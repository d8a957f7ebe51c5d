package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetConfigRequest.
 */
public class GetConfigResponse extends HttpResponse {
}
