package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of DHCodeLoginRequest.
 */
public class DHCodeLoginResponse extends HttpResponse {
}
