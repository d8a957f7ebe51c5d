/*
 * Request for one contact's full profile. It is a GET to AppConfig2.URL_CONTACT_FULL_INFO
 * identified by friendId, friendSource and securityId, and its HGetContactFullInfoResponse carries
 * an HFullInfoFriendBean.
 */
package com.mitera.hunter.foundation.http.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.foundation.http.callback.HunterCallback;
import com.mitera.hunter.foundation.http.response.HGetContactFullInfoResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class HGetContactFullInfoRequest extends BaseApiRequest<HGetContactFullInfoResponse> {
    /**
     * 朋友ID
     */
    @Expose
    public String friendId;

    /**
     * 朋友来源
     */
    @Expose
    public int friendSource;

    @Expose
    public String securityId;

    public HGetContactFullInfoRequest(HunterCallback<HGetContactFullInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CONTACT_FULL_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
