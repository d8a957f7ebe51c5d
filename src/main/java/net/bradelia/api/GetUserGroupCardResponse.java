package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserGroupCardRequest.
 */
public class GetUserGroupCardResponse extends HttpResponse {
}
