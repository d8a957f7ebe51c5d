/*
 * Carries the group created for a one-on-one chat as a single group info bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of CreateOneOnOneGroupRequest.
 */
public class CreateOneOnOneGroupResponse extends HttpResponse {
    public ServerGroupInfoBean group;
}
