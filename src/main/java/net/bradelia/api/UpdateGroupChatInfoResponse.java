package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UpdateGroupChatInfoRequest.
 */
public class UpdateGroupChatInfoResponse extends HttpResponse {
}
