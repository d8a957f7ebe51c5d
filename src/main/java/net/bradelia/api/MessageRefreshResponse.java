package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of MessageUpdateRequest.
 */
public class MessageRefreshResponse extends HttpResponse {
}
