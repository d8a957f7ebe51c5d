/*
 * Requests by GET the people invited to the group given by groupId, and expects a
 * GetInviteesListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取群被邀请人列表
 */
public class GetInviteesListRequest extends BaseApiRequest<GetInviteesListResponse> {
    //	群ID	默认:	0
    @Expose
    public long groupId;
    //	是否包含已加入	默认:	0
    @Expose
    public int includeJoined;

    public GetInviteesListRequest(HttpCallback<GetInviteesListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is fixed. Both groupId and includeJoined keep Java's default of 0 unless set,
        // which matches the defaults their field comments list.
        return AppConfig2.URL_GET_INVITEES_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
