package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CheckPhoneRequest.
 */
public class CheckPhoneResponse extends HttpResponse {
}
