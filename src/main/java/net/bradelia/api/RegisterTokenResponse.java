package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of RegisterTokenRequest.
 */
public class RegisterTokenResponse extends HttpResponse {
}
