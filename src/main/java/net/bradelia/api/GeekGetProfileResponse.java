package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetProfileRequest.
 */
public class GeekGetProfileResponse extends HttpResponse {
}
