/*
 * Describes a POST call that joins the group chat given by the numeric groupId, answered with a
 * JoinGroupChatResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JoinGroupChatRequest extends BaseApiRequest<JoinGroupChatResponse> {
    /**
     * A long here, while InviteUsersToGroupRequest carries groupId as a String.
     */
    @Expose
    public long groupId;

    public JoinGroupChatRequest(HttpCallback<JoinGroupChatResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOIN_GROUP_CHAT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
