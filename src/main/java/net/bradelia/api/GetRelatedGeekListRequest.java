/*
 * Fetches the related geek list by GET for a securityId and lid. Both are strings that stay null
 * until set, and they are the only two parameters.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRelatedGeekListRequest extends BaseApiRequest<GetRelatedGeekListResponse> {
    @Expose
    public String securityId;
    @Expose
    public String lid;

    public GetRelatedGeekListRequest(HttpCallback<GetRelatedGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_RELATED_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
