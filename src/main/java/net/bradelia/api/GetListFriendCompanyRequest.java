/*
 * Fetches by GET, with no parameters, the companies that the geek's friends have interacted with,
 * parsed as GetListFriendCompanyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】获取牌友所有互动的公司列表
 */
public class GetListFriendCompanyRequest extends BaseApiRequest<GetListFriendCompanyResponse> {

    public GetListFriendCompanyRequest(HttpCallback<GetListFriendCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed constant, and the request carries no fields.
        return AppConfig2.URL_GET_LIST_FRIEND_COMPANY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
