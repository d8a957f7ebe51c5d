package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetAccountStatusRequest.
 */
public class GetAccountStatusResponse extends HttpResponse {
}
