/*
 * Defines a POST to URL_GROUP_REMOVE_MEMBER that names a group and a user, with a plain
 * SuccessResponse as the callback's result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GroupRemoveMemberRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long groupId;

    @Expose
    public long userId;

    public GroupRemoveMemberRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GROUP_REMOVE_MEMBER;
    }
}
