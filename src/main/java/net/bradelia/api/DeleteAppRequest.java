/*
 * Defines a POST request to AppConfig2.URL_DELETE_APP with a plain HttpResponse reply, keyed by
 * productionId and brandId; its constructor takes an ApiRequestCallback instead of the
 * HttpCallback most siblings use, and unset ids stay 0.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteAppRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long productionId;
    @Expose
    public long brandId;
    public DeleteAppRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_APP;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
