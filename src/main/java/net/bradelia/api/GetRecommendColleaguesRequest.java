/*
 * Asks by GET for colleagues recommended under one brand.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRecommendColleaguesRequest extends BaseApiRequest<GetRecommendColleaguesResponse> {
    /**
     * A numeric id here, whereas GetOtherBrandInfoRequest sends brandId as a String; it is 0 if
     * never set, and it is the only parameter.
     */
    @Expose
    public long brandId;

    public GetRecommendColleaguesRequest(HttpCallback<GetRecommendColleaguesResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_RECOMMEND_COLLEAGUES;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
