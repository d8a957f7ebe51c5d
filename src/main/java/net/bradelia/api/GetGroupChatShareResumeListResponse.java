package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGroupChatShareResumeListRequest.
 */
public class GetGroupChatShareResumeListResponse extends HttpResponse {
}
