package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetContactPhoneRequest.
 */
public class GetContactPhoneResponse extends HttpResponse {
}
