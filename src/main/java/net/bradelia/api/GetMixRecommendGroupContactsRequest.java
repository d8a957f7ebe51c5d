/*
 * Parameterless GET for the mixed recommended group contacts. Only the callback varies per
 * instance, and the endpoint comes from an AppConfig2 constant, so pointing it elsewhere means
 * changing that constant.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMixRecommendGroupContactsRequest extends BaseApiRequest<GetMixRecommendGroupContactsResponse> {

    public GetMixRecommendGroupContactsRequest(HttpCallback<GetMixRecommendGroupContactsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_MIX_RECOMMEND_GROUP_CONTACTS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
