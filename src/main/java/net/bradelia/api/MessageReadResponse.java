package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of MessageReadRequest.
 */
public class MessageReadResponse extends HttpResponse {
}
