package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取我主动申请入群的个人群列表
 */
public class GetInvitedGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {
    //页码
    @Expose
    public int page;

    public GetInvitedGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Fetches by GET one page of the personal groups the user asked to join, and reuses
        // GetGroupContactListResponse for the result. page is the only parameter and stays 0 if
        // never set.
        return AppConfig2.URL_GET_INVITED_GROUP_CONTACT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
