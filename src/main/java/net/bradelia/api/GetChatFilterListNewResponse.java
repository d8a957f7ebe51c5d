package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetChatFilterListNewRequest.
 */
public class GetChatFilterListNewResponse extends HttpResponse {
}
