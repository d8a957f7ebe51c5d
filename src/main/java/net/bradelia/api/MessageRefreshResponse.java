package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of MessageUpdateRequest.
 */
public class MessageRefreshResponse extends HttpResponse {
    /** The messages, protocol bytes as Base64. */
    public String msg;
}
