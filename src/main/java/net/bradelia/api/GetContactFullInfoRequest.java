/*
 * GET request for one contact's full info, identified by a friend id and a security id, plus the
 * source the friendship came from.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetContactFullInfoRequest extends BaseApiRequest<GetContactFullInfoResponse> {

    public GetContactFullInfoRequest(HttpCallback<GetContactFullInfoResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * friendId is a String here, whereas GetContactPhoneRequest types it as long; friendSource
     * stays 0 unless assigned.
     */
    @Expose
    public String friendId; //好友id
    @Expose
    public String securityId;
    @Expose
    public int friendSource; //好友来源

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CONTACT_FULL_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
