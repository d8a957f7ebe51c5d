/*
 * Describes a POST call that adds users to a group chat, naming the group and the inviter, with
 * success reported through a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InviteUsersToGroupRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * One string may hold several user IDs; how they are separated is left to the caller.
     */
    @Expose
    public String userIds;  // 用户ID，可多个
    @Expose
    public String groupId; // 群ID
    @Expose
    public String inviterId; // 邀请人ID

    public InviteUsersToGroupRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INVITE_USERS_TO_GROUP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
