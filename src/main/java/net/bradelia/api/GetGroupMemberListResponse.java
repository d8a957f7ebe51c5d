package net.bradelia.api;

import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetGroupMemberListRequest: the group's members.
 */
public class GetGroupMemberListResponse extends HttpResponse {
    public List<ServerGroupMemberBean> members;
}
