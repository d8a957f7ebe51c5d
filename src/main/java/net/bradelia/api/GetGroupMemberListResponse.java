package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGroupMemberListRequest.
 */
public class GetGroupMemberListResponse extends HttpResponse {
}
