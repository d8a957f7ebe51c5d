package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWebTokenRequest.
 */
public class GetWebTokenResponse extends HttpResponse {
    /** The web token. */
    public String wt;
}
