/*
 * Reply that holds a group bean and the caller's member status code.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GroupMaterialRequest.
 */
public class GroupMaterialResponse extends HttpResponse {
    /**
     * Null when the group is missing.
     */
    public ServerGroupInfoBean group;
    /**
     * An int code; zero by default.
     */
    public int memberStatus;
}
