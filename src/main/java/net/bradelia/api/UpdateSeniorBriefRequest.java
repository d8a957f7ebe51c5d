/*
 * A POST request that sends the introduction text for one senior entry, given by its brand and
 * senior IDs. The result is typed as the plain base HttpResponse, so only the base reply is read,
 * and it is delivered to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorBriefRequest extends BaseApiRequest<HttpResponse> {

    public UpdateSeniorBriefRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_SENIOR_BRIEF;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public long brandId;
    @Expose
    public long seniorId;
    @Expose
    public String introduce;
}
