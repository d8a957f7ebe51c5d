package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekEduAuthenticationNotifyRequest.
 */
public class GeekEduAuthenticationNotifyResponse extends HttpResponse {
    /** True when the education entry has been certified. */
    public boolean certified;
}
