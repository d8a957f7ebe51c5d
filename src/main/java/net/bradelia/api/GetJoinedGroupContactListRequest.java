/*
 * Fetches by GET the groups the user has already joined. Like the invited-group list request, it
 * reuses GetGroupContactListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取已加入的群列表
 */
public class GetJoinedGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {
    //群ID列表
    @Expose
    public String groupIds;

    public GetJoinedGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // groupIds is a single String that carries the whole id list. It stays null unless the
        // caller sets it.
        return AppConfig2.URL_GET_JOINED_GROUP_CONTACT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
