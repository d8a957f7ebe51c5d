package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

/**
 * Reply of GetChatFilterFriendIdsNewRequest and GetChatFilterFriendIdsRequest.
 */
public class GetChatFilterFriendIdsResponse extends HttpResponse {
    /** Ids of the contacts that pass the filter, of this app and of the partner app. */
    public List<Long> zpFriendIdList;
    public List<Long> dzFriendIdList;
}
