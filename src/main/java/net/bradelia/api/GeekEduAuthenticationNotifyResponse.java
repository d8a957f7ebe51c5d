package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekEduAuthenticationNotifyRequest.
 */
public class GeekEduAuthenticationNotifyResponse extends HttpResponse {
}
