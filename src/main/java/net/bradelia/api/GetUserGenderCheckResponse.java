package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserGenderCheckRequest.
 */
public class GetUserGenderCheckResponse extends HttpResponse {
}
