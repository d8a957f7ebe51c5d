package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserSecurityRequest.
 */
public class GetUserSecurityResponse extends HttpResponse {
}
