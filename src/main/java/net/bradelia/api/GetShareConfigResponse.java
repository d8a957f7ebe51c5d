package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetShareConfigRequest.
 */
public class GetShareConfigResponse extends HttpResponse {
}
