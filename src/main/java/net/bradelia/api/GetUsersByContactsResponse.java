package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUsersByContactsRequest.
 */
public class GetUsersByContactsResponse extends HttpResponse {
}
