/*
 * Checks a set of phone numbers against users for one group. It sends mobiles and groupId with
 * POST, unlike most requests here, and the result is typed as GetUsersByContactsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetUsersByContactsRequest extends BaseApiRequest<GetUsersByContactsResponse> {
    /**
     * A single string, so several numbers must be packed into it by the caller.
     */
    @Expose
    public String mobiles;//校验的手机号码
    @Expose
    public String groupId;

    public GetUsersByContactsRequest(HttpCallback<GetUsersByContactsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USERS_BY_CONTACTS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
