package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetInviteListRequest.
 */
public class GetInviteListResponse extends HttpResponse {
}
