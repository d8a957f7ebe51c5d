package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetHunterProfileRequest.
 */
public class GetHunterProfileResponse extends HttpResponse {
}
