package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCreateFriendRequest.
 */
public class GeekCreateFriendResponse extends HttpResponse {
}
