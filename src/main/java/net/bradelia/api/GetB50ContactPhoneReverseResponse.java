package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetB50ContactPhoneReverseRequest.
 */
public class GetB50ContactPhoneReverseResponse extends HttpResponse {
}
