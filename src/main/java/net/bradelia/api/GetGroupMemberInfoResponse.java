/*
 * Wraps one MemberBean that holds only a name; the nested class extends BaseServerBean and, like
 * the outer one, has no logic.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGroupMemberInfoRequest.
 */
public class GetGroupMemberInfoResponse extends HttpResponse {
    public GetGroupMemberInfoResponse.MemberBean member;

    /**
     * Nested part of GetGroupMemberInfoResponse.
     */
    public static class MemberBean extends BaseServerBean {
        public String name;
    }
}
