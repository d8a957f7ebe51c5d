/*
 * Defines a POST request to AppConfig2.URL_DELETE_COMPANY_TRENDS with an HttpResponse reply,
 * identified by both brandNewsId and brandId; as primitive longs, either id left unset stays 0
 * rather than null.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCompanyTrendsRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long brandNewsId;
    @Expose
    public long brandId;

    public DeleteCompanyTrendsRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_COMPANY_TRENDS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
