package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetContactFullInfoRequest.
 */
public class GetContactFullInfoResponse extends HttpResponse {
}
