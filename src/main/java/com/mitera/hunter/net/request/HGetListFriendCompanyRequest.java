/*
 * Describes a GET to AppConfig2.URL_LIST_FRIEND_COMPANY with no parameters of its own, typed for
 * HGetListFriendCompanyResponse. Unlike the other requests here, it takes its URL from AppConfig2
 * rather than HunterApiUrls, and it also offers a constructor that takes no callback.
 */
package com.mitera.hunter.net.request;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.net.response.HGetListFriendCompanyResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//GET 我的友路
public class HGetListFriendCompanyRequest extends BaseApiRequest<HGetListFriendCompanyResponse> {

    /**
     * Passes no callback to BaseApiRequest, so what happens to the result depends on how the base
     * class treats that case.
     */
    public HGetListFriendCompanyRequest() {
        super();
    }

    public HGetListFriendCompanyRequest(HttpCallback<HGetListFriendCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_LIST_FRIEND_COMPANY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
