package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;

/**
 * Reply of JoinGroupChatRequest.
 */
public class JoinGroupChatResponse extends HttpResponse {
    /** The group joined. */
    public ServerGroupInfoBean group;
}
