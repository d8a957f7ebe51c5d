package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserBirthEditCheckRequest.
 */
public class GetUserBirthEditCheckResponse extends HttpResponse {
}
