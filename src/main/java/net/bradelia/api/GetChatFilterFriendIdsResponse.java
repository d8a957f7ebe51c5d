package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetChatFilterFriendIdsNewRequest and GetChatFilterFriendIdsRequest.
 */
public class GetChatFilterFriendIdsResponse extends HttpResponse {
}
