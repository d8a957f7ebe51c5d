package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PhoneVerifyRequest.
 */
public class PhoneVerifyResponse extends HttpResponse {
}
