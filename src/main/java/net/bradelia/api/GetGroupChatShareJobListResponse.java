package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGroupChatShareJobListRequest.
 */
public class GetGroupChatShareJobListResponse extends HttpResponse {
}
