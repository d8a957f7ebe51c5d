package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetBossProfileRequest.
 */
public class GeekGetBossProfileResponse extends HttpResponse {
}
