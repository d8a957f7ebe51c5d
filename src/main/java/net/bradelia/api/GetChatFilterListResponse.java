package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetChatFilterListRequest.
 */
public class GetChatFilterListResponse extends HttpResponse {
}
