/*
 * GET request that passes one source URL to the company news preview endpoint and reads the reply
 * as GetCompanyNewsPreviewResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCompanyNewsPreviewRequest extends BaseApiRequest<GetCompanyNewsPreviewResponse> {

    public GetCompanyNewsPreviewRequest(HttpCallback<GetCompanyNewsPreviewResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * This is the only exposed field, so it is the whole input of the request, and it stays null
     * unless assigned.
     */
    @Expose
    public String sourceUrl;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COMPANY_NEWS_PREVIEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
