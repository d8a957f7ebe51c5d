/*
 * Carries only a list of invitees, reusing the ServerGroupMemberBean shape of the group member
 * list.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetInviteesListRequest.
 */
public class GetInviteesListResponse extends HttpResponse {
    public List<ServerGroupMemberBean> invitees;
}
