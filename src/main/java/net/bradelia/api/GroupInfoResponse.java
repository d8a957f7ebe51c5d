package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GroupInfoRequest: the group.
 */
public class GroupInfoResponse extends HttpResponse {
    public ServerGroupInfoBean group;
}
