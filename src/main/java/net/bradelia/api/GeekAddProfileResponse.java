package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekAddProfileRequest.
 */
public class GeekAddProfileResponse extends HttpResponse {
}
