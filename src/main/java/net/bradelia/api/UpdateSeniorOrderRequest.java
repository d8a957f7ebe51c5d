/*
 * A POST request that sends a new ordering of senior entries for one brand. The order is carried
 * in the single String seniorIds rather than a list, so the caller builds that string before
 * sending. The result is the base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorOrderRequest extends BaseApiRequest<HttpResponse> {

    public UpdateSeniorOrderRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_SENIOR_ORDER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public long brandId;
    @Expose
    public String seniorIds;
}
