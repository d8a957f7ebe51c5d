/*
 * Defines a POST request to AppConfig2.URL_DELETE_SENIOR with an HttpResponse reply, keyed by
 * seniorId and brandId; like DeleteAppRequest it takes an ApiRequestCallback, and either long id
 * left unassigned stays 0.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteSeniorRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long seniorId;
    @Expose
    public long brandId;
    
    public DeleteSeniorRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_SENIOR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
